package snap.infinitevideo.boomerangloopvideo.activity;

import a1.y_2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import ffmpeg.FFmpeg;
import ffmpeg.FFmpegLoadBinaryResponseHandler;

import p2.d_2;
import p2.l_2;

import app.listeners.AdLoadFailListener;
import app.listeners.NativeAdLoadListener;
import storage.PrefsHelper;

import r2.c_2;
import r2.j_2;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;
import snap.infinitevideo.boomerangloopvideo.model.AdModel;
import snap.infinitevideo.boomerangloopvideo.vidlib.ui.RecorderActivity;

import t3.a22;
import t3.d3_2;
import t3.i9;
import t3.m3_2;
import t3.t12;
import t3.w02;
import t3.w0_2;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public int pendingAction = 0; // 1 -> RecorderActivity, 2 -> MyVideoActivity
    public LinearLayout btnCamera, btnVideo;
    public nativead.NativeAd nativeAd;
    public PrefsHelper prefs;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView so they apply to the first
        // layout.
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A native ad is requested only when StartActivity has already parsed a config and the
        // AdMob flag is exactly 1.
        AdModel adModel = StartActivity.adModel;
        if (adModel != null) {
            if (adModel.getIsAdmobEnable() == 1) {
                String adMobNative = StartActivity.adModel.getAdMobNative();
                y_2.a((Object) this, (Object) "context cannot be null");
                a22 builder = t12.j.b.a(this, adMobNative, new i9());
                NativeAdLoadListener loadListener = new NativeAdLoadListener(this);
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    builder.a(new m3_2(loadListener));
                } catch (RemoteException e) {
                    y_2.d("Failed to add google native ad listener", e);
                }
                l_2.a_2 videoOptionsBuilder = new l_2.a_2();
                videoOptionsBuilder.a = false;
                l_2 videoOptions = new l_2(videoOptionsBuilder, null);
                c_2.a_2 adOptionsBuilder = new c_2.a_2();
                adOptionsBuilder.e = videoOptions;
                c_2 adOptions = adOptionsBuilder.a();
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    builder.a(new w0_2(adOptions));
                } catch (RemoteException e) {
                    y_2.d("Failed to specify native ad options", e);
                }
                AdLoadFailListener failListener = new AdLoadFailListener(this);
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    builder.a(new w02(failListener));
                } catch (RemoteException e) {
                    y_2.d("Failed to set AdListener.", e);
                }

                p2.c_2 adLoader;
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    adLoader = new p2.c_2(this, builder.j0());
                } catch ( RemoteException e) {
                    y_2.c("Failed to build AdLoader.", e);
                    adLoader = null;
                }
                adLoader.a(new d_2.a_2().a());
            }
        }

        FFmpeg ffmpegRunner = FFmpeg.getInstance(this);

        try {
            // Any exception from this setup is swallowed, and the callbacks only log.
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
        // A missing or 0 operation becomes 3. Any stored nonzero value is kept.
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
        // Runs after setContentView so the whole inflated tree gets the font.
        applyFontToViews(root);
    }

    @Override
    public void onBackPressed() {
        // Back opens StartActivity rather than just finishing this screen.
        startActivity(new Intent(this, StartActivity.class).addFlags(268468224));
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btnCamera:
                // The target is recorded before any permission request so
                // onRequestPermissionsResult can open it once the request is granted.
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
                // Opening the video list is also gated on the camera permission.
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
        if (requestCode == this.permissionRequestCode) {
            // The first result, storage read by request order, and the camera permission that
            // onClick checks decide. With pendingAction 0, nothing opens.
            if (grantResults.length > 0 && grantResults[0] == 0 && hasCameraPermission()) {
                Intent i;
                if (this.pendingAction == 1) {
                    i = new Intent(this, RecorderActivity.class);
                    startActivity(i);
                } else if (this.pendingAction == 2) {
                    i = new Intent(this, MyVideoActivity.class);
                    startActivity(i);
                }
            } else {
                try {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
