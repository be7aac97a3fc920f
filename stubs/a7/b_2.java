// Stand-in for MediaPlayer-Extended's cue (not served by any registry): a text due at a playback time.
package a7;

public class b_2 {
    public final int time;
    public final Object data;

    public b_2(int time, Object data) {
        this.time = time;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Cue{time=" + time + ", data=" + data + "}";
    }
}
