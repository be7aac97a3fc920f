// Stand-in for MediaPlayer-Extended's player (not served by any registry), over Android's own MediaPlayer.
package net.protyposis.android.mediaplayer;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer player, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer player);
    }

    public interface OnCueListener {
        void onCue(MediaPlayer player, Cue cue);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer player, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer player);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer player);
    }

    public interface OnSeekListener {
        void onSeek(MediaPlayer player);
    }

    public OnCueListener onCueListener;
    public final android.media.MediaPlayer mediaPlayer;
    public final List<Cue> cues = new ArrayList<>();
    private int lastPosition = -1;

    /**
     * Wraps Android's MediaPlayer, while MediaPlayer-Extended's player is its own decoder with a
     * no-argument constructor.
     */
    public MediaPlayer(android.media.MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** Duration in milliseconds. */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /** Current position in milliseconds. */
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /** Adds a cue due at the given time. */
    public void addCue(int time, Object data) {
        cues.add(new Cue(time, data));
    }

    /** Fires the cues passed since the last call; a jump back starts over. */
    public void fireCues() {
        int position = getCurrentPosition();
        if (position < lastPosition) {
            lastPosition = -1;
        }
        for (Cue cue : cues) {
            if (onCueListener != null && cue.time > lastPosition && cue.time <= position) {
                onCueListener.onCue(this, cue);
            }
        }
        lastPosition = position;
    }
}
