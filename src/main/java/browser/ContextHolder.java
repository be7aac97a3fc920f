/*
 * Static slot that must hold a context before any connection opens its URL.
 */
package browser;

import android.content.Context;

/**
 * The context that opens a connected browser's URL.
 */
public class ContextHolder {
    public static Context context;
}
