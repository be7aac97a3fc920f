/*
 * Shows each newly loaded native ad inside the main activity's ad container. The previous ad held
 * in the activity's shared nativeAd field is destroyed and replaced by the new one. A fresh ad
 * view is then inflated, filled by the activity, and swapped in for whatever the container showed.
 */
package app.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.activity.MainActivity;

public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final MainActivity activity;

    public NativeAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The null check covers the first load, when no earlier ad exists to release.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        FrameLayout frameLayout = activity.findViewById(R.id.native_admob_container);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        activity.populateNativeAd(nativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
