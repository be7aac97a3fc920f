// Stand-in for the FFmpeg wrapper library's "command already running" exception.
package l2;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
