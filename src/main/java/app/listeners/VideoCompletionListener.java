package app.listeners;

import android.media.MediaPlayer;

import snap.infinitevideo.boomerangloopvideo.activity.ShareVideoActivity;

/**
 * Loops the share screen's video by restarting the player each time it finishes. It also reposts
 * the activity's progressUpdater on the activity handler after 100 ms.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ShareVideoActivity activity;

    public VideoCompletionListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        activity.handler.postDelayed(activity.progressUpdater, 100);
    }
}
