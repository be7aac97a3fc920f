package app.listeners;

import android.widget.SeekBar;

import snap.infinitevideo.boomerangloopvideo.activity.ShareVideoActivity;

/**
 * Seeks the share screen's video only when the user releases the seek bar, so playback jumps once
 * per drag.
 */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final ShareVideoActivity activity;

    public SeekBarChangeListener(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.setProgress(seekBar.getProgress());
        // The bar's progress goes straight to seekTo, which takes a position in milliseconds.
        activity.videoView.seekTo(seekBar.getProgress());
    }
}
