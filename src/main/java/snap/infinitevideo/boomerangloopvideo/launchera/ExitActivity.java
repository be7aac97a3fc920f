/*
 * Exit confirmation screen; both buttons share one click handler that sets the result and
 * finishes. When StartActivity.adModel is present with AdMob on, onCreate builds an ad loader for
 * the configured native unit and starts one request. ExitNativeAdListener shows the loaded ad, and
 * NoOpAdListener receives the other ad events.
 */
package snap.infinitevideo.boomerangloopvideo.launchera;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.internal.AdClient;
import com.google.android.gms.ads.internal.AdListenerWrapper;
import com.google.android.gms.ads.internal.AdLoaderBuilder;
import com.google.android.gms.ads.internal.AdsChecks;
import com.google.android.gms.ads.internal.MediationAdapter;
import com.google.android.gms.ads.internal.NativeAdListenerWrapper;

import app.ads.ExitNativeAdListener;
import app.ads.NoOpAdListener;
import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.activity.BaseActivity;
import snap.infinitevideo.boomerangloopvideo.model.AdModel;

/**
 * Asks whether to leave the app. Yes returns RESULT_OK to the launch screen, No returns
 * RESULT_CANCELED. With AdMob enabled it shows a native ad, as the main screen does.
 */
public class ExitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Current native ad, kept here so ExitNativeAdListener can destroy it when a newer one
     * arrives.
     */
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
        AdModel adModel = StartActivity.adModel;
        // No ad is requested while the settings are not yet loaded or AdMob is off, and the
        // buttons work either way.
        if (adModel != null && adModel.getIsAdmobEnable() == 1) {
            AdsChecks.checkNotNull(this, "context cannot be null");
            AdLoaderBuilder builder = AdClient.instance.builders.newAdLoaderBuilder(this, adModel.getAdMobNative(), new MediationAdapter());
            try {
                builder.setNativeAdListener(new NativeAdListenerWrapper(new ExitNativeAdListener(this)));
                builder.setAdListener(new AdListenerWrapper(new NoOpAdListener(this)));
                new AdLoader(this, builder.build()).loadAd(new AdRequest.Builder().build());
            } catch (RemoteException e) {
                // A build failure is only logged, and the screen still works without the ad.
                AdsChecks.logError("Failed to build AdLoader.", e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any click other than Yes counts as No.
        setResult(view.getId() == R.id.btnYes ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
