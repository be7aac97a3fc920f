/*
 * Only the first Uri is used. doInBackground returns either a UriSource or the caught exception as
 * one Object, and onPostExecute routes on its type. A cancelled task delivers nothing to the
 * callback.
 */
package helpers;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import net.protyposis.android.mediaplayer.UriSource;

/**
 * Opens the media source of a Uri off the main thread and hands it, or the failure, to the
 * callback on the main thread.
 */
public class VideoLoadTask extends AsyncTask<Uri, Void, Object> {
    public final Context context;
    public final VideoLoadCallback callback;

    public VideoLoadTask(Context context, VideoLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Uri... uris) {
        try {
            // An empty varargs call throws here, and the catch turns that into onError.
            return new UriSource(context, uris[0]);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof UriSource) {
            callback.onLoaded((UriSource) result);
        } else {
            callback.onError((Exception) result);
        }
    }
}
