/*
 * Holds one handle to the context's default shared preferences, fetched in the constructor.
 * Callers therefore share the store used by PreferenceManager's defaults elsewhere.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: the default shared preferences of the context, the same ones BaseActivity
 * opens.
 */
public class PrefsHelper {
    public final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
