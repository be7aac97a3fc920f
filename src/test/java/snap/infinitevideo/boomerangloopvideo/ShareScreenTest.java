/*
 * Robolectric tests for the share screen. They cover playback of the finished loop, saving a copy
 * to the output folder, sending the video to other apps, and going back. Scanner replaces the
 * platform media scanner, so every scan completes at once with one fixed content Uri, which the
 * WhatsApp test then expects to receive. The helpers write a 4096-byte file into
 * MyApplication.externalFilesDir, open the activity on its path, find snackbar text in the window,
 * and register apps as installed. The tests share that folder and AppPaths.outputFolder, so the
 * save test first empties the output folder.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import snap.infinitevideo.boomerangloopvideo.activity.MainActivity;
import snap.infinitevideo.boomerangloopvideo.activity.ShareVideoActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.MyApplication;
import storage.AppPaths;

/**
 * Naming Scanner in the config makes each MediaScannerConnection.scanFile call in these tests run
 * Scanner.scanFile instead of the framework's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareScreenTest.Scanner.class)
public class ShareScreenTest {
    /** The device's media scanner: it answers each scanned file with a content Uri. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * Calls back synchronously and only for paths[0], ignoring the context and MIME types.
         * Every scanned file gets the same Uri, so the WhatsApp test can compare EXTRA_STREAM with
         * that exact string. A null callback would throw here.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            callback.onScanCompleted(paths[0], Uri.parse("content://media/external/video/media/42"));
        }
    }

    /**
     * Writes 4096 zero bytes, not a playable video, and overwrites any file of that name. The save
     * test checks the copy's length against this 4096.
     */
    static File video(String name) throws Exception {
        File file = new File(MyApplication.externalFilesDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        return file;
    }

    /**
     * Passes the path in the "finalvideo" extra; setup() takes the activity through create, start
     * and resume before it is returned.
     */
    ShareVideoActivity open(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class).putExtra("finalvideo", video.getPath());
        return Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
    }

    /**
     * Searches the view tree depth first and returns the text of the first view whose id is the
     * Material snackbar_text id. It returns null when no snackbar is showing, which is what the
     * polling loop in the save test relies on.
     */
    static String snackbarText(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbarText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Registers the package and a launcher activity named "<package>.Main" with a MAIN/LAUNCHER
     * filter. Package-manager lookups for it then succeed; apps not installed this way, such as
     * Facebook below, stay absent.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is registered before its intent filter is added, since the filter attaches
        // to that component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void playbackShowsTheDurationFollowsThePositionLoopsAndSeeks() throws Exception {
        ShareVideoActivity activity = open(video("looping.mp4"));
        VideoView videoView = activity.findViewById(R.id.videoview);
        // MediaInfo(75500, 0) lets the shadow player prepare "/clip.mp4" with a 75500 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clip.mp4"), new ShadowMediaPlayer.MediaInfo(75500, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("/clip.mp4");
        player.prepare();
        // The activity's own OnPreparedListener is called directly with this prepared player, so
        // the assertions below check what that listener does with it.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        assertEquals(75500, seekBar.getMax());
        // 75500 ms is 75.5 s and shows as 01:15, so the label drops the half second rather than
        // rounding up to 01:16.
        assertEquals("01:15", ((TextView) activity.findViewById(R.id.txtTotalTime)).getText().toString());
        assertTrue(player.isPlaying());

        // Setting the progress and then firing onStopTrackingTouch acts as a user drag to 5000 ms.
        // Idling the main looper for 100 ms lets work posted there run before the current-time
        // label is read as 00:05.
        seekBar.setProgress(5000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.txtCurrentTime)).getText().toString());
        assertEquals(5000, seekBar.getProgress());

        // The player is paused first, so isPlaying can only be true again if the completion
        // listener restarts it; that restart is the loop.
        player.pause();
        shadowOf(videoView).getOnCompletionListener().onCompletion(player);
        assertTrue(player.isPlaying());
    }

    @Test
    public void saveCopiesTheVideoOnceAndRegistersIt() throws Exception {
        // FakeMediaStore's inserted list is read at the end to find the row written for the saved
        // copy.
        FakeMediaStore.install();
        // The output folder outlives single tests, so old copies are deleted first or the count of
        // 1 below would fail. listFiles gives null when the folder does not exist, and that case
        // is treated as empty.
        File[] old = new File(AppPaths.outputFolder).listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        ShareVideoActivity activity = open(video("looping.mp4"));
        TextView save = activity.findViewById(R.id.saveed);
        save.performClick();
        // The result is awaited rather than checked right after the click: Media.runUntil gets the
        // condition that the button reads "Saved!" and a limit of 10000. The looper is then idled
        // so the snackbar posted on the main thread is showing.
        Media.runUntil(() -> "Saved!".contentEquals(save.getText()), 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File Saved", snackbarText(activity.getWindow().getDecorView()));
        File[] saved = new File(AppPaths.outputFolder).listFiles();
        assertEquals(1, saved.length);
        // The copy is named Vid_ followed by digits, for example Vid_123.mp4. Its 4096 bytes match
        // the source written by video().
        assertTrue(saved[0].getName().matches("Vid_\\d+\\.mp4"));
        assertEquals(4096, saved[0].length());
        // The media-store row's "_data" column must hold the path of the copy just made.
        assertEquals(saved[0].getPath(), FakeMediaStore.inserted.get(0).getAsString("_data"));
        assertFalse(save.isEnabled());

        // A second click must not copy again. The loop idles the looper in 100 ms steps, up to 100
        // times, until the snackbar reads "File Already Saved", and the folder still holds one
        // file.
        save.performClick();
        for (int i = 0; i < 100 && !"File Already Saved".equals(snackbarText(activity.getWindow().getDecorView())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("File Already Saved", snackbarText(activity.getWindow().getDecorView()));
        assertEquals(1, new File(AppPaths.outputFolder).listFiles().length);
    }

    @Test
    public void aFailedSaveSaysSoAndCanBeTriedAgain() throws Exception {
        FakeMediaStore.install();
        // The file is deleted, so the activity opens on a path with nothing there and the save has
        // to fail.
        File video = new File(MyApplication.externalFilesDir, "unsaved.mp4");
        video.delete();
        ShareVideoActivity activity = open(video);
        TextView save = activity.findViewById(R.id.saveed);
        save.performClick();
        // A failed save never sets "Saved!", so the test waits for the progress dialog to close
        // instead.
        Media.runUntil(() -> !activity.progressDialog.isShowing(), 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File Not Saved", snackbarText(activity.getWindow().getDecorView()));
        // The button stays enabled after a failure, which is what lets the retry below happen.
        assertTrue(save.isEnabled());

        // The file is recreated at the same path, so the same activity's second attempt must
        // succeed.
        video("unsaved.mp4");
        save.performClick();
        Media.runUntil(() -> "Saved!".contentEquals(save.getText()), 10000);
    }

    @Test
    public void eachAppGetsTheVideoOrItsStorePage() throws Exception {
        // Only WhatsApp and Instagram are installed. Facebook is left out, so its button must fall
        // back to the store page.
        File video = video("looping.mp4");
        install("com.whatsapp");
        install("com.instagram.android");
        ShareVideoActivity activity = open(video);

        activity.findViewById(R.id.whatsapp_btn).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // WhatsApp gets the media-store Uri that Scanner returned for the scanned file, not a
        // FileProvider Uri.
        assertEquals("content://media/external/video/media/42", whatsapp.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // FileProvider keeps the first roots it reads; each test here has folders of its own.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access is opened before the static map (read with a null
        // receiver) is cleared.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Instagram instead gets a FileProvider content Uri under the app's provider authority.
        // The read-grant flag lets the receiving app open it.
        activity.findViewById(R.id.instagram_btn).performClick();
        Intent instagram = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        Uri stream = instagram.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("snap.infinitevideo.boomerangloopvideo.provider", stream.getAuthority());
        assertTrue((instagram.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        activity.findViewById(R.id.facebook_btn).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("market://details?id=com.facebook.katana", facebook.getDataString());

        activity.findViewById(R.id.iv_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        Intent send = more.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
    }

    @Test
    public void backDeletesTheWorkFilesAndOpensTheMainScreen() throws Exception {
        // Both work files are created in MyApplication.externalFilesDir, so the test can check
        // that back removes each of them.
        File looping = video("looping.mp4");
        File trimResult = video("trim_result.mp4");
        ShareVideoActivity activity = open(looping);
        activity.onBackPressed();
        assertFalse(looping.exists());
        assertFalse(trimResult.exists());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
