/*
 * Starts the system video-capture intent once and waits for its result. On success it turns the
 * returned Uri into a file path and sends it as the VideoPath extra to VideoTrimmerActivity. It
 * finishes on every result.
 */
package snap.infinitevideo.boomerangloopvideo.vidlib.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import snap.infinitevideo.boomerangloopvideo.activity.VideoTrimmerActivity;

/**
 * Records a clip with the device's camera app and opens the trimmer with it; a cancelled capture
 * just goes back.
 */
public class RecorderActivity extends AppCompatActivity {
    public static final int REQUEST_CAPTURE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the capture activity is already running, and
        // its result still comes back to onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, VideoTrimmerActivity.class).putExtra("VideoPath", pathOf(data.getData())));
        }
        // Finishing on every path closes this screen after a cancelled, failed or unrelated result
        // too, returning to whatever opened it.
        finish();
    }

    /** The file path of a captured video: the media store's _data column, or the Uri's own path. */
    public String pathOf(Uri uri) {
        // Content Uris are looked up in the _data column. If the query returns no cursor or no
        // row, the code falls through to getPath, which also serves file Uris.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
