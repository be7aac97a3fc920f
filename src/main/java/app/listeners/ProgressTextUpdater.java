package app.listeners;

import snap.infinitevideo.boomerangloopvideo.activity.VideoEditingActivity;

/**
 * Writes the video's current playback position into the editing activity's time label as
 * minutes:seconds, then asks the progress handler to schedule it again.
 */
public class ProgressTextUpdater implements Runnable {

    public final VideoEditingActivity.ProgressHandler holder;

    public ProgressTextUpdater(VideoEditingActivity.ProgressHandler holder, VideoEditingActivity activity) {
        this.holder = holder;
    }


    @Override
    public void run() {
        int secondsCurrentPosition = holder.activity.videoView.getCurrentPosition() / 1000;
        int hour = secondsCurrentPosition / 3600;
        // Example: at 3725 s, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, shown as 02:05, so whole
        // hours do not appear.
        holder.activity.timeText.setText(String.format("%02d:%02d"
                , secondsCurrentPosition % 3600 / 60
                , secondsCurrentPosition % 60
        ));
        holder.schedule();
    }
}
