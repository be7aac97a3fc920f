// Stand-in for MediaPlayer-Extended's Uri media source (not served by any registry).
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UriSource {
    public final Uri uri;

    /** Checks that the media behind the Uri can be opened. */
    public UriSource(Context context, Uri uri) throws IOException {
        this.uri = uri;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            if (!new File(uri.getPath()).canRead()) {
                throw new FileNotFoundException(uri.getPath());
            }
        } else {
            context.getContentResolver().openFileDescriptor(uri, "r").close();
        }
    }
}
