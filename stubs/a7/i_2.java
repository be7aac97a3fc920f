// Stand-in for MediaPlayer-Extended's player (not served by any registry), over Android's own MediaPlayer.
package a7;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public interface b_2 {
        void a(i_2 player, int percent);
    }

    public interface c_2 {
        void a(i_2 player);
    }

    public interface d_2 {
        void a(i_2 player, a7.b_2 cue);
    }

    public interface e_2 {
        boolean a(i_2 player, int what, int extra);
    }

    public interface f_2 {
        boolean a(i_2 player, int what, int extra);
    }

    public interface g_2 {
        void a(i_2 player);
    }

    public interface h_2 {
        void a(i_2 player);
    }

    public interface i_3 {
        void a(i_2 player);
    }

    /** The cue listener. */
    public d_2 C;
    public final MediaPlayer mediaPlayer;
    public final List<a7.b_2> cues = new ArrayList<>();
    private int lastPosition = -1;

    public i_2(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** Duration in milliseconds. */
    public int b() {
        return mediaPlayer.getDuration();
    }

    /** Current position in milliseconds. */
    public int a() {
        return mediaPlayer.getCurrentPosition();
    }

    /** Adds a cue due at the given time. */
    public void a(int time, Object data) {
        cues.add(new a7.b_2(time, data));
    }

    /** Fires the cues passed since the last call; a jump back starts over. */
    public void fireCues() {
        int position = a();
        if (position < lastPosition) {
            lastPosition = -1;
        }
        for (a7.b_2 cue : cues) {
            if (C != null && cue.time > lastPosition && cue.time <= position) {
                C.a(this, cue);
            }
        }
        lastPosition = position;
    }
}
