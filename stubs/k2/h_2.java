// Stand-in for the FFmpeg wrapper library's load callback (not served by any registry).
package k2;

public interface h_2 {
    /** Called last. */
    void a();

    /** No ffmpeg could be loaded. */
    void b();

    /** ffmpeg is ready. */
    void c();
}
