/*
 * Home screen that wires six buttons to onClick. They open the main editor, the creations list,
 * the policy screen, a more-apps link from the shared adModel, the store rating page, or a share
 * sheet carrying the launcher icon and a store link. onCreate registers an AdConfigHandler on the
 * Firebase "user" node and, on API 23 and up, asks for storage access when either storage
 * permission is missing. checkStoragePermissions and onRequestPermissionsResult form a loop on
 * request code 2000: missing permissions are requested, and a denial that calls for a rationale
 * shows a dialog whose OK button calls checkStoragePermissions again. A back press opens
 * ExitActivity, and an OK result from it finishes this activity.
 */
package snap.infinitevideo.boomerangloopvideo.launchera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.AddListenerTask;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.LiveRegistrations;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.QuerySpec;
import com.google.firebase.database.core.ValueEventRegistration;

import app.ads.AdConfigHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.activity.MainActivity;
import snap.infinitevideo.boomerangloopvideo.activity.MyCreationActivity;
import snap.infinitevideo.boomerangloopvideo.model.AdModel;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the same instance is seen across the app. It starts as a new AdModel, and both
     * the more-apps button and loadInterstitialAd read it.
     */
    public static AdModel adModel = new AdModel();

    public FrameLayout adFrame;
    /**
     * Shown after MainActivity is started, but only when it is non-null and already loaded.
     */
    public com.facebook.ads.InterstitialAd fbAd;
    public FirebaseDatabase firebaseDatabase;
    public DatabaseReference rootReference;
    /**
     * Created by loadInterstitialAd and null until that runs, in which case the creations button
     * shows no ad.
     */
    public InterstitialAd interstitialManager;
    public LinearLayout llCreation;
    public LinearLayout llMore;
    public LinearLayout llRate;
    public LinearLayout llShare;
    public LinearLayout llStart;
    public LinearLayout policy;

    /**
     * Dispatches on the clicked view's id. The policy and creations ids are tested before the
     * switch, and every other id goes through the switch, whose default branch does nothing.
     */
    public void onClick(View view) {
        Uri uri;
        Uri moreAppsUri;
        int id = view.getId();
        if (id == R.id.ivPolicy) {
            startActivityForResult(new Intent(this, PolicyActivity.class), 1);
            return;
        }
        if (id != R.id.llCreation) {
            switch (id) {
                case R.id.llMore:
                    AdModel adModel = StartActivity.adModel;
                    if (adModel != null) {
                        try {
                            // An empty more-apps link is reported to the user as a missing
                            // connection, and nothing is opened.
                            if (adModel.getMoreapps().isEmpty()) {
                                Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            moreAppsUri = Uri.parse(adModel.getMoreapps());
                            startActivity(new Intent("android.intent.action.VIEW", moreAppsUri));
                            return;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        return;
                    }
                case R.id.llRate:
                    try {
                        // Builds the store URL from getPackageName(), so the link always points to
                        // the package the app is installed under.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                case R.id.llShare:
                    // Writes the launcher icon to image.png in the external cache dir, overwriting
                    // any earlier copy, so the share sheet has a file to attach. A write failure
                    // is rethrown unchecked.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    File file = new File(getExternalCacheDir() + "/image.png");
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // From API 23 the file is shared through a FileProvider whose authority is the
                    // package name plus ".provider"; getUriForFile throws if no provider with that
                    // authority is declared. Older versions use a plain file Uri.
                    if (Build.VERSION.SDK_INT >= 23) {
                        uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(Intent.createChooser(intent, "Share Image using"));
                    return;
                case R.id.llStart:
                    // Request code 102 has no branch in onActivityResult, so returning from
                    // MainActivity triggers nothing here.
                    startActivityForResult(new Intent(this, MainActivity.class), 102);
                    com.facebook.ads.InterstitialAd interstitialAd = this.fbAd;
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        this.fbAd.show();
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else {
            // Same order as llStart: navigate first, then show the interstitial only if
            // interstitialManager.isLoaded() reports true.
            startActivityForResult(new Intent(this, MyCreationActivity.class), 1);
            InterstitialAd adMobInterstitial = this.interstitialManager;
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                this.interstitialManager.loader.show();
            }
        }
    }

    /**
     * Sets up Firebase and the ad-config listener first, then the permission request, then the
     * button listeners.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            // Fails fast with this message when FirebaseApp.getInstance() returns null.
            throw new DatabaseException("You must call FirebaseApp.initialize() first.");
        }
        // Throws if this FirebaseApp has already been deleted, before any database is created from
        // it.
        app.checkNotDeleted();
        // Gets the database instance for the app's configured URL. ensureRepo then creates its
        // repo so that rootReference can point at Path.EMPTY, the database root.
        FirebaseDatabase database = FirebaseDatabase.getInstance(app, app.options.databaseUrl);
        this.firebaseDatabase = database;
        database.ensureRepo();
        this.rootReference = new DatabaseReference(database.repo, Path.EMPTY);
        // Called only to create the Analytics instance; the returned value is discarded.
        FirebaseAnalytics.getInstance(this);
        // Registers a value listener on the "user" node
        Query userRef = this.rootReference.child("user");
        AdConfigHandler handler = new AdConfigHandler(this);
        // AdConfigHandler receives the user node's value events. The registration is recorded in
        // LiveRegistrations and the add is scheduled on the repo, so the first value arrives after
        // onCreate returns.
        ValueEventRegistration registration = new ValueEventRegistration(userRef.repo, handler, new QuerySpec(userRef.path, userRef.params));
        LiveRegistrations.instance.record(registration);
        userRef.repo.scheduleNow(new AddListenerTask(userRef, registration));
        // On API 23 and up, both storage permissions are requested together under code 10 when
        // either is not granted (0 is PERMISSION_GRANTED). Code 10 is neither 4 nor 2000, so
        // onRequestPermissionsResult takes its last branch for this answer.
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
        }
        this.llStart = (LinearLayout) findViewById(R.id.llStart);
        this.llStart.setOnClickListener(this);
        this.llCreation = (LinearLayout) findViewById(R.id.llCreation);
        this.llCreation.setOnClickListener(this);
        this.llRate = (LinearLayout) findViewById(R.id.llRate);
        this.llRate.setOnClickListener(this);
        this.llMore = (LinearLayout) findViewById(R.id.llMore);
        this.llMore.setOnClickListener(this);
        // The view with id ivPolicy is cast to LinearLayout, so activity_start must declare it as
        // one.
        this.policy = (LinearLayout) findViewById(R.id.ivPolicy);
        this.policy.setOnClickListener(this);
        this.llShare = (LinearLayout) findViewById(R.id.llShare);
        this.llShare.setOnClickListener(this);
    }

    /**
     * Acts on request codes 4 and 2000 only; any other code, including 10 from onCreate and 1 from
     * the re-request below, returns without action.
     */
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            // Only the first result is inspected. If it was denied and read access is still
            // missing, read access alone is requested again under code 1.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                }
            }
        } else if (requestCode == 2000) {
            // Prefilled with granted, so a permission absent from this request counts as
            // granted. The actual results then overwrite each entry by name.
            HashMap<String, Integer> results = new HashMap<>();
            results.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            results.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            // An empty grantResults, as when the request is interrupted, skips all handling. For
            // example, permissions [READ] with results [-1] leave WRITE at 0 and READ at -1, so
            // the check below sees a denial.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    results.put(permissions[i], grantResults[i]);
                }
                if (results.get("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale is due for either permission, a dialog offers to ask again.
                    // Otherwise only the settings toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Cancel does nothing.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    StartActivity.this.checkStoragePermissions();
                                }
                            }
                        };
                        // The same listener serves both buttons, and only BUTTON_POSITIVE acts.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage("Permission required for this app").setPositiveButton("OK", listener);
                        builder.setNegativeButton("Cancel", listener).create().show();
                        return;
                    }
                    // Reached when neither permission needs a rationale, as after the user has
                    // chosen not to be asked again, so no new request is made here.
                    Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            return;
        }
    }

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it requests
     * only the missing ones under code 2000 and returns false at once. The answer arrives later in
     * onRequestPermissionsResult, which may call this method again from its dialog.
     */
    public boolean checkStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        ArrayList arrayList = new ArrayList();
        if (writePermission != 0) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (readPermission != 0) {
            arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (arrayList.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(new String[arrayList.size()]), 2000);
        return false;
    }

    /**
     * Creates the AdMob interstitial with the ad unit id taken from the static adModel and
     * attaches a listener. No ad is requested here; onAdClosed below is the only shown place that
     * requests one.
     */
    public final void loadInterstitialAd(Context context) {
        this.interstitialManager = new InterstitialAd(context);
        this.interstitialManager.setAdUnitId(adModel.getAdMobInter());
        this.interstitialManager.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int i) {
            }

            public void onAdClosed() {
                // Requests a new ad
                InterstitialAd adMobInterstitial = StartActivity.this.interstitialManager;
                if (adMobInterstitial != null) {
                    AdRequest request = new AdRequest.Builder().build();
                    adMobInterstitial.loader.loadAd(request.testDevices);
                }
            }

            public void onAdOpened() {
            }

            public void onAdLoaded() {
            }

            public void onAdClicked() {
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result but RESULT_OK, and every request code except 101, leaves this screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != 2) {
            if (requestCode == 101) {
                finish();
            }
        }
    }

    @SuppressLint({"ShowToast"})
    public void onBackPressed() {
        // A back press does not leave this screen directly: ExitActivity is started with code 101,
        // and only a RESULT_OK reply from it makes onActivityResult finish this activity.
        startActivityForResult(new Intent(this, ExitActivity.class), 101);
    }

    /**
     * onDestroy, onPause and onResume only call through to the superclass.
     */
    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
