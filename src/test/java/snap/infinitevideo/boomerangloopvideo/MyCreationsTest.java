/*
 * Saves videos through the share screen and checks the creations list. There must be one row per
 * saved file; tapping the image plays it on the share screen; share wraps a send intent in a
 * chooser; delete removes both the file and its row. The output folder is emptied before each test
 * so counts start from zero, and FakeMediaStore is installed before anything is saved.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import snap.infinitevideo.boomerangloopvideo.activity.MyCreationActivity;
import snap.infinitevideo.boomerangloopvideo.activity.ShareVideoActivity;
import storage.AppPaths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareScreenTest.Scanner.class)
public class MyCreationsTest {
    @Before
    public void emptyTheOutputFolder() {
        // listFiles gives null when the folder is missing, which is treated as an empty folder.
        File[] old = new File(AppPaths.outputFolder).listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
    }

    /** Saves a video from the share screen, as the user does. */
    static void saveFromTheShareScreen(String name) throws Exception {
        // The share screen takes the clip's path under "finalvideo".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class).putExtra("finalvideo", ShareScreenTest.video(name).getPath());
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
        share.findViewById(R.id.saveed).performClick();
        // The save button turning disabled is the signal that saving is done; up to 10 s is
        // allowed.
        Media.runUntil(() -> !share.saveButton.isEnabled(), 10000);
        Thread.sleep(2);
    }

    static RecyclerView.ViewHolder row(MyCreationActivity activity, int position) {
        // Gives the holder at that adapter position in the laid-out list.
        return ((RecyclerView) activity.findViewById(R.id.rvCreations)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void savedVideosAreListedPlayedSharedAndDeleted() throws Exception {
        FakeMediaStore.install();
        saveFromTheShareScreen("looping.mp4");
        saveFromTheShareScreen("audiovideo.mp4");
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCreations);
        assertEquals(2, list.getAdapter().getItemCount());
        // The activity's paths list names the file behind each row, in list order.
        String first = activity.paths.get(0);
        String second = activity.paths.get(1);

        row(activity, 0).itemView.findViewById(R.id.iv_creationimage).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first, play.getStringExtra("finalvideo"));

        row(activity, 1).itemView.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());

        row(activity, 1).itemView.findViewById(R.id.imgDelete).performClick();
        // Idling the main looper lets the deletion's list updates run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(second).exists());
        // Only the second file is gone and the first remains, so delete acts on its own row alone.
        assertTrue(new File(first).exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, new File(AppPaths.outputFolder).listFiles().length);
    }

    @Test
    public void anEmptyFolderShowsAnEmptyList() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvCreations)).getAdapter().getItemCount());
    }
}
