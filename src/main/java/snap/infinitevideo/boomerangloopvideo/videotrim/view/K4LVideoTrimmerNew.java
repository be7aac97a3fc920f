/*
 * A trimming view that plays a clip above a slice bar. setVideoUri sizes the bar to the clip's
 * length in milliseconds. Every thumb move comes back through seekBarValueChanged, which updates
 * both time labels and seeks the preview. Call setMaxDuration before setVideoUri so the fallback
 * range uses it, and set the listener before the buttons can be tapped.
 */
package snap.infinitevideo.boomerangloopvideo.videotrim.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import listeners.OnTrimVideoListener;
import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.activity.VideoEditingActivity;
import snap.infinitevideo.boomerangloopvideo.utils.VideoSliceSeekBar;

/**
 * Plays a clip and lets the user choose its start and end on a slice bar, at most maxDuration
 * seconds apart. Save hands the range in milliseconds to the listener; cancel tells it.
 */
public class K4LVideoTrimmerNew extends FrameLayout implements VideoSliceSeekBar.SeekBarChangeListener {
    public VideoView videoView;
    public VideoSliceSeekBar sliceBar;
    public TextView startText, endText;
    public View informationLayout;
    public OnTrimVideoListener listener;
    public int maxDuration;

    /**
     * Inflating with attachToRoot true makes the layout's views children of this frame, so the
     * findViewById calls after it can find them. Registering this view on the bar routes thumb
     * moves back to seekBarValueChanged.
     */
    public K4LVideoTrimmerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_trimmer, this, true);
        videoView = findViewById(R.id.trimVideoView);
        sliceBar = findViewById(R.id.trimSliceBar);
        startText = findViewById(R.id.txtTrimStart);
        endText = findViewById(R.id.txtTrimEnd);
        informationLayout = findViewById(R.id.trimInformation);
        sliceBar.setSeekBarChangeListener(this);
        // Neither button checks the listener, so setOnTrimVideoListener must run before they can
        // be tapped. Save reports onTrimStarted first, then the bar's left and right progress.
        findViewById(R.id.btnTrimSave).setOnClickListener(v -> {
            listener.onTrimStarted();
            listener.getPosition(sliceBar.getLeftProgress(), sliceBar.getRightProgress(), false);
        });
        findViewById(R.id.btnTrimCancel).setOnClickListener(v -> listener.cancelAction());
    }

    /** The longest range, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
        // The bar counts in milliseconds, so a limit of 15 seconds becomes a maxSlice of 15000.
        sliceBar.maxSlice = seconds * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    /** Reads the clip's duration, sets the bar over it and starts playing. */
    public void setVideoUri(Uri uri, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // The duration metadata is a string of milliseconds. A failing data source, or a null
            // or non-numeric value (Integer.parseInt throws NumberFormatException), lands in the
            // catch. There the bar falls back to maxDuration, for example 10 → 10000.
            sliceBar.setMaxValue(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (RuntimeException e) {
            sliceBar.setMaxValue(maxDuration * 1000);
        }
        // Called once by hand so the labels and the preview position match the bar before any
        // drag.
        seekBarValueChanged(sliceBar.getLeftProgress(), sliceBar.getRightProgress());
        videoView.setVideoURI(uri);
        videoView.start();
    }

    public void setVideoInformationVisibility(boolean visible) {
        informationLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void seekBarValueChanged(int leftProgress, int rightProgress) {
        startText.setText(VideoEditingActivity.formatTime(leftProgress, true));
        endText.setText(VideoEditingActivity.formatTime(rightProgress, true));
        // The preview jumps to the left thumb on every change, including moves of the right thumb
        // only.
        videoView.seekTo(leftProgress);
    }
}
