/*
 * Holds the fixed names of the export chain's intermediate files and deletes each one under
 * MyApplication.externalFilesDir. A missing file only makes delete return false, so clear can run
 * at any time.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import java.io.File;

import snap.infinitevideo.boomerangloopvideo.launchera.MyApplication;

/**
 * Deletes the work files of the editing screen's export chain, before the user starts over.
 */
public class ResourceCleaner {
    public static final String[] EXPORT_FILES = {"trim_result.mp4", "reverse_result.mp4",
            "forward_speed_result.mp4", "reverse_speed_result.mp4", "reverse_forward_speed_result.mp4",
            "forward_reverse_speed_result.mp4", "looping.mp4", "trimaudio.mp3", "audiovideo.mp4"};

    public static void clear() {
        for (String name : EXPORT_FILES) {
            new File(MyApplication.externalFilesDir, name).delete();
        }
    }
}
