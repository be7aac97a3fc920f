/*
 * Reads every video row from the external media store once in onCreate, keeping the path and
 * duration. The rows are shown through VideoListAdapter in a grid. The tap handler indexes the
 * same list, so its positions match the adapter's.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import java.util.ArrayList;

import model.VideoItem;
import snap.infinitevideo.boomerangloopvideo.R;
import ui.gallery.VideoListAdapter;

/**
 * Lists the device's videos, newest first, in square cells three to a row; a tap opens the
 * trimmer with the video's path.
 */
public class MyVideoActivity extends BaseActivity {
    public ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        // Only the _data and duration columns are requested, sorted by date_added descending. A
        // null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "duration"}, null, null, "date_added desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoItem item = new VideoItem();
                item.path = cursor.getString(cursor.getColumnIndex("_data"));
                item.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                videos.add(item);
            }
            cursor.close();
        }
        VideoListAdapter adapter = new VideoListAdapter(this, videos);
        // The cell side is a third of the screen width, so 1080 px gives 360 px cells.
        adapter.itemSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView gridView = findViewById(R.id.gridVideos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, VideoTrimmerActivity.class).putExtra("VideoPath", videos.get(position).path)));
    }
}
