package app.listeners;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import snap.infinitevideo.boomerangloopvideo.activity.ShareVideoActivity;

/**
 * Once the share screen's video is ready, sizes the seek bar to the duration in milliseconds and
 * shows the total length as minutes:seconds. It then scales the video view to fit its surface
 * layout without distortion, starts playback, and schedules the activity's progressUpdater after
 * 100 ms.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ShareVideoActivity activity;

    public VideoPreparedListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        activity.seekBar.setMax(mediaPlayer.getDuration());

        int hours = (int) TimeUnit.MILLISECONDS.toHours(mediaPlayer.getDuration()) % 24;

        // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as 02:05.
        activity.totalTimeText.setText(String.format("%02d:%02d"
                , (int) TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getDuration()) % 60
                , (int) TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration()) % 60
        ));

        // Fit the video inside its container while keeping the aspect ratio
        float videoProportion = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
        int screenWidth = activity.surfaceLayout.getWidth();
        int screenHeight = activity.surfaceLayout.getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;
        ViewGroup.LayoutParams lp = activity.videoView.getLayoutParams();
        try {
            // A video wider than its container fills the width: 16:9 (1.78) in a 1080x1920 layout
            // (0.56) gives width 1080 and height 1080 / 1.78 = 607; otherwise the height fills and
            // the width shrinks.
            if (videoProportion > screenProportion) {
                lp.width = screenWidth;
                lp.height = (int) ((float) screenWidth / videoProportion);
            } else {
                lp.width = (int) (videoProportion * (float) screenHeight);
                lp.height = screenHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.videoView.setLayoutParams(lp);
        mediaPlayer.start();
        activity.handler.postDelayed(activity.progressUpdater, 100);
    }
}
