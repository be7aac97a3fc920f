package snap.infinitevideo.boomerangloopvideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Test help with real media: makes clips with the machine's ffmpeg, reads their figures with
 * ffprobe, and stands in for the device's MediaMetadataRetriever with those real figures.
 */
public class Media {
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + output);
        }
        return output;
    }

    /** A clip of a test pattern with a tone, 640x360. */
    static File makeClip(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=640x360:rate=25",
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

    static String streams(File file) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file.getPath()).replace("\n", ",");
    }

    static int width(File file) throws Exception {
        return Integer.parseInt(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width", "-of", "csv=p=0", file.getPath()));
    }

    /** Registers a finished file's real duration for MediaMetadataRetriever, under its path and file Uri. */
    static boolean register(Context context, File file) {
        try {
            String millis = String.valueOf(Math.round(duration(file) * 1000));
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse(file.getPath())), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the main looper until the condition holds, as the device would while ffmpeg works; each
     * finished video in the folder is registered before the app reads it.
     */
    static void runUntil(Context context, File folder, BooleanSupplier done, long timeoutMillis) throws Exception {
        Set<String> registered = new HashSet<>();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            File[] files = folder.listFiles();
            if (files != null && !shadowOf(Looper.getMainLooper()).isIdle()) {
                for (File file : files) {
                    if (file.getName().endsWith(".mp4") && !registered.contains(file.getPath()) && register(context, file)) {
                        registered.add(file.getPath());
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
