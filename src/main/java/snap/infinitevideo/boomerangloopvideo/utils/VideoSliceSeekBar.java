/*
 * Custom view that maps progress values to x positions, leaving a margin of half the view height
 * on each side. It draws the track, the chosen slice with its two thumbs and a playing marker, and
 * turns touches into new bounds. A press picks the thumb nearer the touch, and the moves that
 * follow keep moving that thumb. Every change is reported to the listener and redraws the view.
 */
package snap.infinitevideo.boomerangloopvideo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over 0..maxValue with a left and a right slice bound, moved by touch, and a marker at the
 * playing position. With maxSlice set, moving one bound drags the other so the slice stays within it.
 */
public class VideoSliceSeekBar extends View {
    /** Hears the slice move. */
    public interface SeekBarChangeListener {
        default void seekBarValueChanged(int leftProgress, int rightProgress) {
        }
    }

    public int maxValue = 100;
    /**
     * Zero or less means no length limit, since the checks apply it only when positive.
     */
    public int maxSlice;
    public int leftProgress;
    public int rightProgress = 100;
    public int playingProgress;
    public boolean sliceBlocked;
    public SeekBarChangeListener listener;
    private boolean movingLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setPlayingProgress(int progress) {
        playingProgress = progress;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        // At least 1, because toX and toProgress scale by it. Both bounds are reset, so maxValue
        // 30000 with maxSlice 10000 gives 0..10000.
        this.maxValue = Math.max(1, maxValue);
        leftProgress = 0;
        rightProgress = maxSlice > 0 ? Math.min(this.maxValue, maxSlice) : this.maxValue;
        invalidate();
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Example: width 500 and height 40 give a 20 px margin and a 460 px track, so progress 50 of
     * 100 maps to x 250.
     */
    private float toX(int progress) {
        int pad = getHeight() / 2;
        return pad + (getWidth() - 2f * pad) * progress / maxValue;
    }

    private int toProgress(float x) {
        int pad = getHeight() / 2;
        // The max with 1 avoids dividing by zero on a view too narrow for its margins. The clamp
        // puts touches outside the track at 0 or maxValue.
        float fraction = (x - pad) / Math.max(1f, getWidth() - 2f * pad);
        return Math.round(Math.max(0f, Math.min(1f, fraction)) * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(toX(0), mid, toX(maxValue), mid, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawLine(toX(leftProgress), mid, toX(rightProgress), mid, paint);
        canvas.drawCircle(toX(leftProgress), mid, mid * 0.8f, paint);
        canvas.drawCircle(toX(rightProgress), mid, mid * 0.8f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(toX(playingProgress), 0, toX(playingProgress), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sliceBlocked) {
            // Returning false lets other views take the touch while the slice is locked.
            return false;
        }
        int progress = toProgress(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press chooses the thumb, and a tie goes to the left one.
            movingLeft = Math.abs(progress - leftProgress) <= Math.abs(progress - rightProgress);
        }
        if (movingLeft) {
            // Neither thumb can pass the other.
            leftProgress = Math.min(progress, rightProgress);
            if (maxSlice > 0 && rightProgress - leftProgress > maxSlice) {
                rightProgress = leftProgress + maxSlice;
            }
        } else {
            rightProgress = Math.max(progress, leftProgress);
            // Example with maxSlice 30: left 10 and right 40, and dragging right to 70 pulls left
            // to 40.
            if (maxSlice > 0 && rightProgress - leftProgress > maxSlice) {
                leftProgress = rightProgress - maxSlice;
            }
        }
        if (listener != null) {
            listener.seekBarValueChanged(leftProgress, rightProgress);
        }
        invalidate();
        return true;
    }
}
