// Stand-in for the FFmpeg wrapper library's "command already running" exception.
package ffmpeg;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
