package snap.infinitevideo.boomerangloopvideo.launchera;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import a1.y_2;
import app.ads.NativeAdListener2;
import app.ads.NoOpAdListener;
import p2.d_2;
import r2.j_2;
import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.activity.BaseActivity;
import snap.infinitevideo.boomerangloopvideo.model.AdModel;
import t3.a22;
import t3.i9;
import t3.m3_2;
import t3.t12;
import t3.w02;

/**
 * Asks whether to leave the app. Yes returns RESULT_OK to the launch screen, No returns
 * RESULT_CANCELED. With AdMob enabled it shows a native ad, as the main screen does.
 */
public class ExitActivity extends BaseActivity implements View.OnClickListener {
    public j_2 nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
        AdModel adModel = StartActivity.adModel;
        if (adModel != null && adModel.getIsAdmobEnable() == 1) {
            y_2.a((Object) this, (Object) "context cannot be null");
            a22 builder = t12.j.b.a(this, adModel.getAdMobNative(), new i9());
            try {
                builder.a(new m3_2(new NativeAdListener2(this)));
                builder.a(new w02(new NoOpAdListener(this)));
                new p2.c_2(this, builder.j0()).a(new d_2.a_2().a());
            } catch (RemoteException e) {
                y_2.c("Failed to build AdLoader.", e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        setResult(view.getId() == R.id.btnYes ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
