// Stand-in for MediaPlayer-Extended's cue (not served by any registry): a text due at a playback time.
package net.protyposis.android.mediaplayer;

public class Cue {
    public final int time;
    public final Object data;

    public Cue(int time, Object data) {
        this.time = time;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Cue{time=" + time + ", data=" + data + "}";
    }
}
