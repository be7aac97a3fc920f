/*
 * Builds the list of .mp4 paths in AppPaths.outputFolder once in onCreate and hands that same list
 * to CreationsAdapter, which reports play, share and delete by position. The activity edits the
 * list itself, so adapter positions and paths stay aligned. Play opens ShareVideoActivity with the
 * path. Share first runs a media-scanner pass. Delete removes both the file and the entry.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import snap.infinitevideo.boomerangloopvideo.R;
import storage.AppPaths;
import ui.gallery.CreationsAdapter;

/**
 * Lists the videos saved in the output folder, newest first; each can be played, shared or
 * deleted.
 */
public class MyCreationActivity extends BaseActivity implements CreationsAdapter.CreationActionListener {
    public ArrayList<String> paths = new ArrayList<>();
    public CreationsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = new File(AppPaths.outputFolder).listFiles((dir, name) -> name.endsWith(".mp4"));
        if (files != null) {
            // The order is by file name, descending, not by modification time.
            Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rvCreations);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CreationsAdapter(this, this, paths);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPlay(int i) {
        startActivity(new Intent(this, ShareVideoActivity.class).putExtra("finalvideo", paths.get(i)));
    }

    /**
     * Shares the media store's Uri of the video, as the share screen does.
     */
    @Override
    public void onShare(int i) {
        // The scan yields a content Uri for the file, and the chooser is started from the
        // scanner's callback.
        MediaScannerConnection.scanFile(this, new String[]{paths.get(i)}, null, (path, uri) -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Video"));
        });
    }

    @Override
    public void onDelete(int i) {
        // The entry is removed even if delete returns false.
        new File(paths.remove(i)).delete();
        adapter.notifyDataSetChanged();
    }
}
