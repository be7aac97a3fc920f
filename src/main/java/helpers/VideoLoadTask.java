package helpers;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import a7.j_2;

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
            return new j_2(context, uris[0]);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof j_2) {
            callback.onLoaded((j_2) result);
        } else {
            callback.onError((Exception) result);
        }
    }
}
