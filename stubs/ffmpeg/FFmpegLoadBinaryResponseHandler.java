// Stand-in for the FFmpeg wrapper library's load callback (not served by any registry).
package ffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    /** Called last. */
    void onFinish();

    /** No ffmpeg could be loaded. */
    void onFailure();

    /** ffmpeg is ready. */
    void onSuccess();
}
