// Stand-in for the FFmpeg wrapper library: runs the machine's own ffmpeg binary with the given arguments.
package k2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import l2.a_2;
import l2.b_2;

public class d_2 {
    private static d_2 instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread running;

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** The binary to run: the system property "ffmpeg.binary", or ffmpeg from the PATH. */
    private static String binary() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }

    /** Loads ffmpeg: checks that the binary runs, and reports success to the handler. */
    public void a(h_2 handler) throws b_2 {
        try {
            Process process = new ProcessBuilder(binary(), "-version").redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new b_2("ffmpeg exited with " + process.exitValue());
            }
        } catch (b_2 e) {
            throw e;
        } catch (Exception e) {
            throw new b_2("ffmpeg cannot run: " + e.getMessage());
        }
        handler.c();
        handler.a();
    }

    /** Runs one command off the main thread and reports on the main thread. */
    public synchronized void a(final String[] args, final c_2 handler) throws a_2 {
        if (running != null && running.isAlive()) {
            throw new a_2("FFmpeg command is already running");
        }
        handler.onStart();
        running = new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exit;
            try {
                String[] command = new String[args.length + 2];
                command[0] = binary();
                command[1] = "-nostdin";
                System.arraycopy(args, 0, command, 2, args.length);
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    final String progressLine = line;
                    mainHandler.post(() -> handler.b(progressLine));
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
                    handler.c(result);
                } else {
                    handler.a(result);
                }
                handler.a();
            });
        });
        running.start();
    }
}
