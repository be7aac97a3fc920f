// Stand-in for the FFmpeg wrapper library's command callback (not served by any registry).
package k2;

public interface c_2 {
    void onStart();

    /** One line of ffmpeg's output. */
    void b(String line);

    /** The command exited with 0. */
    void c(String output);

    /** The command failed. */
    void a(String output);

    /** Called last, after c or a. */
    void a();
}
