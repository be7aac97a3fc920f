// Stand-in for the FFmpeg wrapper library's "ffmpeg not supported" exception.
package l2;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
