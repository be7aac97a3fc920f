/*
 * Home screen with two buttons: one opens RecorderActivity and the other MyVideoActivity. Each
 * opens only once the camera permission is granted; otherwise the app requests permissions and
 * pendingAction carries the choice into onRequestPermissionsResult. Creation also requests an
 * AdMob native ad when the remote AdModel enables AdMob, loads the FFmpeg binary, seeds the
 * "operation" preference and applies the app font. Back restarts StartActivity in a fresh task.
 */
package snap.infinitevideo.boomerangloopvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.internal.AdClient;
import com.google.android.gms.ads.internal.AdListenerWrapper;
import com.google.android.gms.ads.internal.AdLoaderBuilder;
import com.google.android.gms.ads.internal.AdsChecks;
import com.google.android.gms.ads.internal.MediationAdapter;
import com.google.android.gms.ads.internal.NativeAdListenerWrapper;
import com.google.android.gms.ads.internal.NativeAdOptionsWrapper;
import com.google.android.gms.ads.nativead.NativeAd;

import ffmpeg.FFmpeg;
import ffmpeg.FFmpegLoadBinaryResponseHandler;

import app.listeners.AdLoadFailListener;
import app.listeners.NativeAdLoadListener;
import storage.PrefsHelper;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;
import snap.infinitevideo.boomerangloopvideo.model.AdModel;
import snap.infinitevideo.boomerangloopvideo.vidlib.ui.RecorderActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public int pendingAction = 0; // 1 -> RecorderActivity, 2 -> MyVideoActivity
    public LinearLayout btnCamera, btnVideo;
    public NativeAd nativeAd;
    /**
     * Created in onCreate; its preferences back the default for "operation".
     */
    public PrefsHelper prefs;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so that the window
        // is laid out without the status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // AdConfigHandler sets this static value; while it is still null, no native ad is
        // requested.
        AdModel adModel = StartActivity.adModel;
        if (adModel != null) {
            if (adModel.getIsAdmobEnable() == 1) {
                String adMobNative = StartActivity.adModel.getAdMobNative();
                AdsChecks.checkNotNull(this, "context cannot be null");
                AdLoaderBuilder builder = AdClient.instance.builders.newAdLoaderBuilder(this, adMobNative, new MediationAdapter());
                NativeAdLoadListener loadListener = new NativeAdLoadListener(this);
                // Each builder setter has its own try, so a RemoteException only logs a warning
                // and the remaining options are still applied.
                try {
                    builder.setNativeAdListener(new NativeAdListenerWrapper(loadListener));
                } catch (RemoteException e) {
                    AdsChecks.logWarning("Failed to add google native ad listener", e);
                }
                VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                // With startMuted false, video in the native ad plays with sound.
                videoOptionsBuilder.startMuted = false;
                VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
                NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                adOptionsBuilder.videoOptions = videoOptions;
                NativeAdOptions adOptions = adOptionsBuilder.build();
                try {
                    builder.setNativeAdOptions(new NativeAdOptionsWrapper(adOptions));
                } catch (RemoteException e) {
                    AdsChecks.logWarning("Failed to specify native ad options", e);
                }
                AdLoadFailListener failListener = new AdLoadFailListener(this);
                try {
                    builder.setAdListener(new AdListenerWrapper(failListener));
                } catch (RemoteException e) {
                    AdsChecks.logWarning("Failed to set AdListener.", e);
                }

                AdLoader adLoader;
                try {
                    adLoader = new AdLoader(this, builder.build());
                } catch (RemoteException e) {
                    AdsChecks.logError("Failed to build AdLoader.", e);
                    adLoader = null;
                }
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

        // loadBinary reports its outcome only to the log, and the buttons below are wired whatever
        // that outcome is.
        FFmpeg ffmpegRunner = FFmpeg.getInstance(this);

        try {
            ffmpegRunner.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure() {
                    Log.e("MainActivity", "onFailure: ");
                }

                @Override
                public void onSuccess() {
                    Log.e("MainActivity", "onSuccess: ");
                }
            });
        }catch (Exception e){

        }

        prefs = new PrefsHelper(getApplicationContext());
        // Seeds "operation" with 3 only when it is absent or 0, so a value chosen elsewhere is
        // kept across launches.
        if (prefs.preferences.getInt("operation", 0) == 0) {
            try {
                prefs.preferences.edit().putInt("operation", 3).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        btnCamera = (LinearLayout) findViewById(R.id.btnCamera);
        btnVideo = (LinearLayout) findViewById(R.id.btnVideo);

        btnCamera.setOnClickListener(this);
        btnVideo.setOnClickListener(this);

        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        // The font pass covers the whole content view, so it must follow setContentView.
        applyFontToViews(root);
    }

    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK discards this task's back stack and makes StartActivity its new
        // root, so Back never simply closes this screen.
        startActivity(new Intent(this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btnCamera:
                // pendingAction is recorded before the permission check so that the grant callback
                // can open the same screen.
                pendingAction = 1;
                if (hasCameraPermission()) {
                    i = new Intent(this, RecorderActivity.class);
                    startActivity(i);
                    return;
                }
                requestCameraPermissions();
                return;

            case R.id.btnVideo:
                pendingAction = 2;
                // The video list is gated on the same camera check as the recorder.
                if (hasCameraPermission()) {
                    i = new Intent(this, MyVideoActivity.class);
                    startActivity(i);
                    return;
                }
                requestCameraPermissions();
                return;
            default:
                return;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored.
        if (requestCode == this.permissionRequestCode) {
            // The first result, storage read by request order, and the camera permission that
            // onClick checks decide. With pendingAction 0, nothing opens.
            if (grantResults.length > 0 && grantResults[0] == 0 && hasCameraPermission()) {
                Intent i;
                // pendingAction is not reset here, so a later grant with the same code reopens the
                // last chosen screen.
                if (this.pendingAction == 1) {
                    i = new Intent(this, RecorderActivity.class);
                    startActivity(i);
                } else if (this.pendingAction == 2) {
                    i = new Intent(this, MyVideoActivity.class);
                    startActivity(i);
                }
            } else {
                try {
                    // An empty result array also reaches this toast.
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
