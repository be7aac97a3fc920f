/*
 * Exercises the main screen and the screens it leads to: the video and camera buttons with and
 * without permissions, the stored operation setting, back navigation, the device video grid, the
 * recorder and the permission screen. Media rows come from FakeMediaStore. The grid's thumbnail
 * comes from real frames decoded through the Media helper's ffmpeg shadow, so that test needs
 * ffmpeg and ffprobe on the machine. The two static helpers grant the camera on the shadow
 * application and pop the class name of the next started activity.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import snap.infinitevideo.boomerangloopvideo.activity.MainActivity;
import snap.infinitevideo.boomerangloopvideo.activity.MyVideoActivity;
import snap.infinitevideo.boomerangloopvideo.activity.PermissionActivity;
import snap.infinitevideo.boomerangloopvideo.activity.VideoTrimmerActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;
import snap.infinitevideo.boomerangloopvideo.vidlib.ui.RecorderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    }

    static String startedClass(Activity activity) {
        // Each call removes the intent it returns, so successive calls see successive starts; with
        // nothing started the call fails on a null intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void videoAndCameraOpenTheirScreensWithThePermission() {
        // Granted up front, so each click starts its screen directly without asking.
        grantCamera();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnVideo).performClick();
        assertEquals(MyVideoActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.btnCamera).performClick();
        assertEquals(RecorderActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void withoutThePermissionItIsAskedForThenTheScreenOpensOrADenialIsShown() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnVideo).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The video button asks under code 23 for four permissions; every result below reuses that
        // array.
        assertEquals(23, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        // Cleared so the denial can be checked against an empty list of started activities.
        shadowOf(activity).clearNextStartedActivities();
        // -1 and 0 are PackageManager's denied and granted values; with all four denied only the
        // toast appears.
        activity.onRequestPermissionsResult(23, request.requestedPermissions, new int[]{-1, -1, -1, -1});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        grantCamera();
        // The camera is granted on the application as well as reported granted in the result.
        activity.onRequestPermissionsResult(23, request.requestedPermissions, new int[]{0, 0, 0, 0});
        assertEquals(MyVideoActivity.class.getName(), startedClass(activity));

        // Storage granted but the camera denied: the recorder stays closed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        activity.findViewById(R.id.btnCamera).performClick();
        activity.onRequestPermissionsResult(23, request.requestedPermissions, new int[]{0, 0, -1, 0});
        // Null means nothing started, since the earlier call already popped MyVideoActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        grantCamera();
        activity.onRequestPermissionsResult(23, request.requestedPermissions, new int[]{0, 0, 0, 0});
        assertEquals(RecorderActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void createSetsAMissingOperationTo3AndKeepsAStoredOne() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first create stores 3 because nothing was saved yet; the read default of 0 would
        // show if nothing were written.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("operation", 0));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("operation", 2).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second create found 2 already saved and left it.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("operation", 0));
    }

    @Test
    public void backOpensTheLaunchScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // Exactly these two flags, so the launch screen starts in a cleared task rather than on
        // top of this one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    /** The cell's thumbnail is the clip's first frame, cropped to the square as Glide does. */
    @Test
    @Config(shadows = Media.FfprobeRetriever.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theVideoListShowsTheDevicesVideosAndATapOpensTheTrimmer() throws Exception {
        // A two-second generated clip; the row below says 125000 ms, and the cell shows that
        // stored value, not the clip's own length.
        File clip = Media.makeClip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 2);
        FakeMediaStore.install();
        Map<String, Object> row = new HashMap<>();
        row.put("_data", clip.getPath());
        row.put("duration", 125000L);
        FakeMediaStore.rows.add(row);
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridVideos);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        // 125000 ms is 125 s, which is 2 minutes 5 seconds, each written with two digits.
        assertEquals("02:05", ((TextView) cell.findViewById(R.id.duration)).getText().toString());
        // Cells are square, a third of the screen width: 320 px on a 960 px wide display.
        int side = activity.getResources().getDisplayMetrics().widthPixels / 3;
        ImageView thumb = cell.findViewById(R.id.image_view_image_select);
        assertEquals(side, thumb.getLayoutParams().width);
        assertEquals(side, thumb.getLayoutParams().height);
        // The thumbnail loads in the background, so the main looper runs until the placeholder is
        // replaced, with up to 20 s allowed for ffmpeg.
        Media.runUntil(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.video_placeholder, 20000);
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // A time of -1 asks Media.frame for the first frame, and extractThumbnail center-crops it
        // to the shown size.
        Bitmap expected = ThumbnailUtils.extractThumbnail(Media.frame(clip, -1), shown.getWidth(), shown.getHeight());
        // Across the pattern's magenta, blue, yellow and green bars.
        for (int x = shown.getWidth() / 8; x < shown.getWidth(); x += shown.getWidth() / 4) {
            int a = shown.getPixel(x, shown.getHeight() / 4), b = expected.getPixel(x, shown.getHeight() / 4);
            // A summed channel difference under 60 allows for small losses from encoding and
            // scaling.
            assertTrue(Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 60);
        }
        grid.performItemClick(cell, 0, 0);
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), trim.getComponent().getClassName());
        // The trimmer gets the row's _data path under the "VideoPath" extra.
        assertEquals(clip.getPath(), trim.getStringExtra("VideoPath"));
    }

    @Test
    public void theVideoListIsEmptyWithoutVideos() {
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridVideos)).getAdapter().getCount());
    }

    @Test
    public void aRecordedClipOpensTheTrimmerAndACancelledOneDoesNot() {
        FakeMediaStore.install();
        Map<String, Object> row = new HashMap<>();
        row.put("_data", "/sdcard/DCIM/recorded.mp4");
        FakeMediaStore.rows.add(row);
        // As soon as it is set up, the recorder starts the camera capture for a result.
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        shadowOf(recorder).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        Intent trim = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoTrimmerActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/recorded.mp4", trim.getStringExtra("VideoPath"));
        // After handing the clip on, the recorder finishes itself.
        assertTrue(recorder.isFinishing());

        RecorderActivity cancelled = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        capture = shadowOf(cancelled).getNextStartedActivityForResult();
        // Clears earlier starts so the null check below sees only what the cancelled result
        // started.
        shadowOf(cancelled).clearNextStartedActivities();
        shadowOf(cancelled).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        // A cancelled capture still finishes the recorder, without opening the trimmer.
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void thePermissionScreenAsksForItsPermissionsUnderCode1000() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.btnGrant).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        // The requested permissions must match the activity's own array entry for entry.
        assertEquals(activity.permissions, request.requestedPermissions);
    }
}
