/*
 * Runs ffmpeg and ffprobe as child processes to make real clips and songs and to read back frames,
 * durations, brightness, streams and width. Every call goes through run, which fails with the
 * tool's output when the tool exits non-zero. The nested shadow replaces MediaMetadataRetriever,
 * so code under test gets its figures and frames from these tools rather than the platform.
 * runUntil lets a test wait on background work while the main looper keeps running.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;


/**
 * Test help with real media: makes clips with the machine's ffmpeg and reads their figures with
 * ffprobe. Its shadow stands in for the device's MediaMetadataRetriever with those real figures.
 */
public class Media {
    /** The device's MediaMetadataRetriever, answering with ffprobe's figures of the real file. */
    @Implements(MediaMetadataRetriever.class)
    public static class FfprobeRetriever {
        /**
         * The file that later frame and metadata calls read; either setDataSource sets it.
         */
        private String path;

        @Implementation
        protected void setDataSource(Context context, Uri uri) {
            // Only the uri's path is kept, so the uri must name a file on disk.
            path = uri.getPath();
        }

        /** A descriptor, as Glide hands it in: the file behind it is copied for ffmpeg to read. */
        @Implementation
        protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
            // ffmpeg needs a path, so the descriptor's data is copied to a temp file; offset and
            // length are not used, and the copy starts from the descriptor's current position.
            File copy = File.createTempFile("source", ".mp4");
            Files.copy(new FileInputStream(fd), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            path = copy.getPath();
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            try {
                return frame(new File(path), timeUs);
            } catch (Exception e) {
                return null;
            }
        }

        @Implementation
        protected String extractMetadata(int key) {
            try {
                // Only duration is answered, in whole milliseconds: 2.0 s from ffprobe gives
                // "2000". Every other key gets null.
                return key == MediaMetadataRetriever.METADATA_KEY_DURATION ? String.valueOf(Math.round(duration(new File(path)) * 1000)) : null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    static String run(String... command) throws Exception {
        // Error output is merged in so a failure message shows what the tool printed.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor so the child cannot block on a full pipe.
        String output = new String(process.getInputStream().readAllBytes()).trim();
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + output);
        }
        return output;
    }

    /** A clip of a test pattern with a tone, 640x360, that brightens steadily over its length. */
    static File makeClip(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        // Brightness is offset by t/(2*seconds) - 0.25, so in a 2-second clip it rises from -0.25
        // at the start to 0.25 at the end; -shortest ends the file with the shorter stream.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=640x360:rate=25,eq=eval=frame:brightness=t/" + (2 * seconds) + "-0.25",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:v", "libx264", "-preset", "ultrafast",
                "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath());
        return file;
    }

    /** A song: a tone, as mp3. */
    static File makeSong(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds, file.getPath());
        return file;
    }

    static double duration(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    /** The frame at that time (the first for a negative one), decoded by ffmpeg. */
    static Bitmap frame(File clip, long timeUs) throws Exception {
        File png = File.createTempFile("frame", ".png");
        // The time is clamped at 0 and turned from microseconds into seconds: 1500000 becomes 1.5,
        // and -1 becomes 0.0, the first frame.
        run("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(Math.max(0, timeUs) / 1e6), "-i", clip.getPath(), "-frames:v", "1", png.getPath());
        return BitmapFactory.decodeFile(png.getPath());
    }

    /** The average luma (16 black to 235 white) of the frame at that time. */
    static double brightnessAt(File file, double seconds) throws Exception {
        String stats = run("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", file.getPath(), "-frames:v", "1",
                "-vf", "signalstats,metadata=print:key=lavfi.signalstats.YAVG:file=-", "-f", "null", "-");
        // Takes the text after the first "YAVG=" up to the next whitespace, so "YAVG=81.2 " gives
        // 81.2.
        return Double.parseDouble(stats.split("YAVG=")[1].split("\\s")[0]);
    }

    static String streams(File file) throws Exception {
        // ffprobe prints one codec type per line, and joining them with commas gives a result such
        // as "video,audio".
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file.getPath()).replace("\n", ",");
    }

    static int width(File file) throws Exception {
        return Integer.parseInt(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width", "-of", "csv=p=0", file.getPath()));
    }

    /**
     * Runs the main looper until the condition holds, as the device would while ffmpeg works.
     */
    static void runUntil(BooleanSupplier done, long timeoutMillis) throws Exception {
        // A wall-clock deadline; between checks the looper idles and the thread sleeps 20 ms so
        // background work advances, and passing the deadline fails the test.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
