// Stand-in for the FFmpeg wrapper library's "ffmpeg not supported" exception.
package ffmpeg;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
