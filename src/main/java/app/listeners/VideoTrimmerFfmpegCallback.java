package app.listeners;

import android.util.Log;
import android.widget.Toast;

import ffmpeg.FfmpegLoadCallback;
import snap.infinitevideo.boomerangloopvideo.activity.VideoTrimmerActivity;

/**
 * Reports the outcome of loading FFmpeg for the video trimmer activity. If FFmpeg is unsupported,
 * a short toast appears on that activity; on success, only a debug log line is written.
 */
public class VideoTrimmerFfmpegCallback extends FfmpegLoadCallback {

    public final VideoTrimmerActivity activity;

    public VideoTrimmerFfmpegCallback(VideoTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFfmpegUnsupported() {
        Toast.makeText(activity, "Unsuport FFMPEG", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFfmpegLoaded() {
        Log.d("VideoTrimmerActivity", "ffmpeg : correct Loaded");
    }
}
