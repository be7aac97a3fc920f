// Stand-in for the FFmpeg wrapper library's load handler, FFmpegLoadBinaryResponseHandler under its long name.
package ffmpeg;

public abstract class FfmpegLoadCallback implements FFmpegLoadBinaryResponseHandler {
    public abstract void onFfmpegUnsupported();

    public abstract void onFfmpegLoaded();

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure() {
        onFfmpegUnsupported();
    }

    @Override
    public void onSuccess() {
        onFfmpegLoaded();
    }
}
