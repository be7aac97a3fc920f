/*
 * Receives the outcome of a VideoLoadTask: either the opened source or the exception.
 */
package helpers;

import net.protyposis.android.mediaplayer.UriSource;

public interface VideoLoadCallback {
    void onLoaded(UriSource source);

    void onError(Exception e);
}
