// Stand-in for the FFmpeg wrapper library's command callback (not served by any registry).
package ffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onStart();

    /** One line of ffmpeg's output. */
    void onProgress(String line);

    /** The command exited with 0. */
    void onSuccess(String output);

    /** The command failed. */
    void onFailure(String output);

    /** Called last, after onSuccess or onFailure. */
    void onFinish();
}
