/*
 * Robolectric tests for the trim screen. They check that saving a cut produces a normal, a
 * reversed and two joined versions of the clip, that a failed command or a missing ffmpeg is
 * reported, and that cancel closes the screen. Clips are made with Media.makeClip and measured
 * with Media.duration, width and streams, with Media.FfprobeRetriever as a shadow. One test points
 * the ffmpeg.binary system property at a missing file, so the property is cleared after every
 * test.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import snap.infinitevideo.boomerangloopvideo.activity.VideoEditingActivity;
import snap.infinitevideo.boomerangloopvideo.activity.VideoTrimmerActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.MyApplication;
import snap.infinitevideo.boomerangloopvideo.utils.VideoSliceSeekBar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Media.FfprobeRetriever.class)
public class TrimScreenTest {
    @After
    public void useTheMachinesFfmpeg() {
        System.clearProperty("ffmpeg.binary");
    }

    static VideoTrimmerActivity open(File clip) {
        // The clip path goes in the "VideoPath" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimmerActivity.class).putExtra("VideoPath", clip.getPath());
        return Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
    }

    /** Trims the clip from 1.0 s to 3.5 s on the trim screen and waits for the four versions. */
    static VideoTrimmerActivity trim(File clip) throws Exception {
        VideoTrimmerActivity activity = open(clip);
        VideoSliceSeekBar bar = activity.findViewById(R.id.trimSliceBar);
        // Handles are set directly in milliseconds: 1000 to 3500 keeps 2.5 s, the duration the
        // main test expects for vid_normal.mp4.
        bar.leftProgress = 1000;
        bar.rightProgress = 3500;
        activity.findViewById(R.id.btnTrimSave).performClick();
        // The screen finishes when all versions are built, so finishing is the signal to wait for,
        // with a limit of 120000.
        Media.runUntil(activity::isFinishing, 120000);
        return activity;
    }

    @Test
    public void savingCutsTheClipAndBuildsItsFourVersions() throws Exception {
        // A 4-second clip, so the right handle opens at 4000 ms and the end label reads 00:04.
        File clip = Media.makeClip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 4);
        VideoTrimmerActivity activity = open(clip);
        VideoSliceSeekBar bar = activity.findViewById(R.id.trimSliceBar);
        assertEquals(0, bar.getLeftProgress());
        assertEquals(4000, bar.getRightProgress());
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.txtTrimEnd)).getText().toString());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Opening the screen stores defaults of 60 for "forwardspeed" and 3 for
        // "isradioselectedid" in the default preferences.
        assertEquals(60, prefs.getInt("forwardspeed", 0));
        assertEquals(3, prefs.getInt("isradioselectedid", 0));

        activity = trim(clip);
        assertEquals(VideoEditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File dir = MyApplication.externalFilesDir;
        File normal = new File(dir, "vid_normal.mp4");
        // 1000 to 3500 ms gives 2.5 s, with 0.2 s allowed for encoding.
        assertEquals(2.5, Media.duration(normal), 0.2);
        assertEquals(480, Media.width(normal));
        // Each version must keep both a video and an audio stream, and leave a non-empty temp_
        // file of the same name.
        for (String name : new String[]{"vid_normal", "vid_reverse", "vid_revfor", "vid_forrev"}) {
            File file = new File(dir, name + ".mp4");
            assertEquals(name, "video,audio", Media.streams(file));
            assertTrue(name, new File(dir, "temp_" + name + ".mp4").length() > 0);
        }
        // The two joined versions play the 2.5 s cut twice, once each way, so they last about 5.0
        // s (within 0.3 s).
        assertEquals(5.0, Media.duration(new File(dir, "vid_revfor.mp4")), 0.3);
        assertEquals(5.0, Media.duration(new File(dir, "vid_forrev.mp4")), 0.3);
    }

    @Test
    public void aFailingCommandDismissesTheDialogAndOpensNothing() throws Exception {
        // A text file with an .mp4 name makes the command fail.
        File notAVideo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.mp4");
        try (FileWriter writer = new FileWriter(notAVideo)) {
            writer.write("not a video");
        }
        VideoTrimmerActivity activity = open(notAVideo);
        activity.findViewById(R.id.btnTrimSave).performClick();
        // The dialog is shown as soon as save is clicked. The test then waits for it to close, and
        // after that nothing may have started and the screen stays open.
        assertTrue(activity.progressDialog.isShowing());
        Media.runUntil(() -> !activity.progressDialog.isShowing(), 30000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutFfmpegTheScreenSaysSo() throws Exception {
        // Pointing the property at a file that does not exist makes the screen report, as it
        // opens, that ffmpeg cannot be used.
        System.setProperty("ffmpeg.binary", "/nonexistent/ffmpeg");
        open(Media.makeClip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 1));
        assertEquals("Unsuport FFMPEG", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelGoesBack() throws Exception {
        VideoTrimmerActivity activity = open(Media.makeClip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 1));
        activity.findViewById(R.id.btnTrimCancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
