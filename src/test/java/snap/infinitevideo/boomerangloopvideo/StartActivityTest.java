/*
 * Robolectric tests for the launch screen. They cover its buttons, rating, the more-apps link,
 * sharing the app, exit confirmation, storage permission handling and ads driven by remote config.
 * storeConfig writes the config map under the "user" node of the default Firebase app's database,
 * and StartActivity reads it from there. Both that node and the static StartActivity.adModel
 * outlive a single activity, so resetConfig clears them after every test. start() empties the
 * started-activity queue after setup, so click() returns only what a click itself launched, or
 * null when nothing was started.
 */
package snap.infinitevideo.boomerangloopvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.Path;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import snap.infinitevideo.boomerangloopvideo.activity.MainActivity;
import snap.infinitevideo.boomerangloopvideo.activity.MyCreationActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.ExitActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.PolicyActivity;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;
import snap.infinitevideo.boomerangloopvideo.model.AdModel;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Raw permission strings, compared in order against the arrays the activity requests.
     */
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /** Stores the remote config's "user" node, as the remote database would hold it. */
    static void storeConfig(Map<String, Object> config) {
        // The database is looked up with the default app's own databaseUrl, so it is the same
        // instance the activity uses.
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseDatabase database = FirebaseDatabase.getInstance(app, app.options.databaseUrl);
        // ensureRepo runs first because repo is used on the very next line.
        database.ensureRepo();
        database.repo.setValue(Path.EMPTY.child("user"), config);
    }

    @After
    public void resetConfig() {
        // Passing null clears the "user" node. adModel is replaced because it is static, and the
        // parsed values would otherwise carry into the next test.
        storeConfig(null);
        StartActivity.adModel = new AdModel();
    }

    /** Opens the launch screen, leaving aside its start-up permission request. */
    StartActivity start() {
        // setup() runs onCreate, where the screen makes its start-up permission request (code 10,
        // checked in the permission test).
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Anything started during setup is cleared, so the first click() does not see it.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Returns the next intent the activity started, or null when the click started nothing; the
     * rate and more-apps tests assert that null.
     */
    Intent click(StartActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startCreationsAndPolicyOpenTheirScreens() {
        StartActivity activity = start();
        activity.findViewById(R.id.llStart).performClick();
        // Start opens MainActivity for a result with request code 102, so it shows up in the
        // for-result queue, not through click().
        ShadowActivity.IntentForResult main = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), main.intent.getComponent().getClassName());
        assertEquals(102, main.requestCode);
        assertEquals(MyCreationActivity.class.getName(), click(activity, R.id.llCreation).getComponent().getClassName());
        Intent policy = click(activity, R.id.ivPolicy);
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy intent is used to build PolicyActivity itself, to check that its text begins
        // with "Privacy Policy".
        PolicyActivity policyActivity = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        assertTrue(((TextView) policyActivity.findViewById(R.id.txtPolicy)).getText().toString().startsWith("Privacy Policy"));
    }

    @Test
    public void rateOpensStorePageOrSaysThereIsNoStore() {
        StartActivity activity = start();
        Intent rate = click(activity, R.id.llRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=snap.infinitevideo.boomerangloopvideo", rate.getDataString());
        // After checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException. With no store app present, the second click starts nothing
        // and the screen shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(activity, R.id.llRate));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsNeedsAConfiguredLink() {
        StartActivity activity = start();
        // With no config stored, the more-apps link is missing, so nothing starts and a toast
        // appears.
        assertNull(click(activity, R.id.llMore));
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());

        Map<String, Object> config = new HashMap<>();
        config.put("moreapps", "https://example.org/apps");
        storeConfig(config);
        // A fresh activity made after the config was stored is clicked, and it opens the
        // configured URL.
        Intent more = click(start(), R.id.llMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://example.org/apps", more.getDataString());
    }

    @Test
    public void shareSendsTheLauncherIconThroughTheFileProvider() {
        StartActivity activity = start();
        Intent chooser = click(activity, R.id.llShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("snap.infinitevideo.boomerangloopvideo.provider", stream.getAuthority());
        // The shared icon is written as image.png in the external cache dir before being sent, so
        // the file must exist and be non-empty.
        assertTrue(new File(activity.getExternalCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void backAsksTheExitScreenAndFinishesOnlyOnConfirm() {
        StartActivity activity = start();
        activity.onBackPressed();
        // Back does not finish at once: it starts ExitActivity for a result with request code 101.
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(101, exit.requestCode);

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        no.findViewById(R.id.btnNo).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        // Results do not flow between the separately built activities, so each answer is handed to
        // StartActivity by hand through receiveResult.
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        // A cancelled answer leaves the launch screen running.
        assertFalse(activity.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermissionsAreAskedForAndTheAnswerHandled() {
        StartActivity activity = start();
        // The start-up request uses code 10 and asks for READ before WRITE.
        ShadowActivity.PermissionsRequest onStart = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, onStart.requestCode);
        assertEquals(Arrays.asList(READ, WRITE), Arrays.asList(onStart.requestedPermissions));

        // checkStoragePermissions returns false while neither permission is granted. It also makes
        // its own request with code 2000, in the order WRITE, READ.
        assertFalse(activity.checkStoragePermissions());
        ShadowActivity.PermissionsRequest missing = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2000, missing.requestCode);
        assertEquals(Arrays.asList(WRITE, READ), Arrays.asList(missing.requestedPermissions));

        // Empty result arrays, as when the request is interrupted, must produce neither a toast
        // nor a dialog.
        activity.onRequestPermissionsResult(2000, new String[0], new int[0]);
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // -1 is PackageManager.PERMISSION_DENIED. With both denied and no rationale to show, the
        // user is sent to settings by toast.
        activity.onRequestPermissionsResult(2000, new String[]{WRITE, READ}, new int[]{-1, -1});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // 0 is PERMISSION_GRANTED. With WRITE granted, READ denied and a rationale requested for
        // READ, an alert dialog is shown instead of the toast.
        activity.onRequestPermissionsResult(2000, new String[]{WRITE, READ}, new int[]{0, -1});
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once both are granted, the check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        assertTrue(activity.checkStoragePermissions());
    }

    @Test
    public void aStoredConfigIsParsedAndEnablesTheAds() {
        Map<String, Object> config = new HashMap<>();
        // Integer 1 enables each ad network. The unit IDs are plain strings that the test reads
        // back.
        config.put("isAdmobEnable", 1);
        config.put("isfbEnable", 1);
        config.put("adMobInter", "admob-inter");
        config.put("fbInter", "fb-inter");
        config.put("fbNative", "fb-native");
        storeConfig(config);
        StartActivity activity = start();
        // Idling the main looper lets the config callback, posted there, run before the
        // assertions.
        ShadowLooper.idleMainLooper();
        assertEquals(1, StartActivity.adModel.getIsAdmobEnable());
        assertEquals("admob-inter", activity.interstitialManager.adUnitId);
        assertEquals(1, activity.interstitialManager.loader.loadRequests);
        assertNotNull(activity.fbAd);
        // The native ad is placed in the layout's native_ad_container.
        assertSame(activity.findViewById(R.id.native_ad_container), activity.adFrame);
    }

    @Test
    public void anEmptyConfigChangesNothing() {
        StartActivity activity = start();
        // With no stored config, the fresh AdModel from resetConfig keeps 0, and no interstitial
        // or native ad object is created.
        assertEquals(0, StartActivity.adModel.getIsAdmobEnable());
        assertNull(activity.interstitialManager);
        assertNull(activity.fbAd);
    }
}
