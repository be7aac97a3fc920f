// Stand-in for the AdMob SDK (not served by any registry): its argument checks and logging.
package com.google.android.gms.ads.internal;

import android.util.Log;

public class AdsChecks {
    /** Throws when the reference is null. */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
