// Stand-in for the FFmpeg wrapper library: runs the machine's own ffmpeg binary with the given arguments.
package ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread running;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** The binary to run: the system property "ffmpeg.binary", or ffmpeg from the PATH. */
    private static String binary() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }

    /** Loads ffmpeg: checks that the binary runs, and reports success to the handler. */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // Runs on the calling thread and calls onSuccess and onFinish before it returns. The
        // wrapper library loads in a background task, reports a failed load through onFailure, and
        // throws FFmpegNotSupportedException only for an unsupported CPU.
        try {
            Process process = new ProcessBuilder(binary(), "-version").redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new FFmpegNotSupportedException("ffmpeg exited with " + process.exitValue());
            }
        } catch (FFmpegNotSupportedException e) {
            throw e;
        } catch (Exception e) {
            throw new FFmpegNotSupportedException("ffmpeg cannot run: " + e.getMessage());
        }
        handler.onSuccess();
        handler.onFinish();
    }

    /** Runs one command off the main thread and reports on the main thread. */
    public synchronized void execute(final String[] args, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running != null && running.isAlive()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        handler.onStart();
        running = new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exit;
            try {
                String[] command = new String[args.length + 2];
                command[0] = binary();
                // The wrapper library does not add -nostdin, but here it goes before the caller's
                // arguments, so ffmpeg never reads standard input.
                command[1] = "-nostdin";
                System.arraycopy(args, 0, command, 2, args.length);
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    final String progressLine = line;
                    mainHandler.post(() -> handler.onProgress(progressLine));
                }
                exit = process.waitFor();
            } catch (Exception e) {
                output.append(e);
                exit = -1;
            }
            final boolean success = exit == 0;
            final String result = output.toString();
            mainHandler.post(() -> {
                running = null;
                if (success) {
                    handler.onSuccess(result);
                } else {
                    handler.onFailure(result);
                }
                handler.onFinish();
            });
        });
        running.start();
    }
}
