/*
 * Receives each native ad loaded for the exit screen and shows it in that screen's
 * native_admob_container. It destroys the ad the activity held before and stores the new one in
 * activity.nativeAd, so the next load can destroy it in turn. It then inflates the ad_unified
 * layout, lets the activity fill it, and swaps it in as the container's only child.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import snap.infinitevideo.boomerangloopvideo.R;
import snap.infinitevideo.boomerangloopvideo.launchera.ExitActivity;

public class ExitNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ExitActivity activity;
    public ExitNativeAdListener(ExitActivity a) {
        activity = a;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The ad held before is destroyed before the new one replaces it.
        UnifiedNativeAd adToCancel = activity.nativeAd;
        if (adToCancel!=null) {
            adToCancel.destroy();
        }

        activity.nativeAd = unifiedNativeAd;
        FrameLayout frameLayout = activity.findViewById(R.id.native_admob_container);
        // Inflated without a parent, so the layout root's params are not applied here.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);

        activity.populateNativeAd(unifiedNativeAd, adView);
        // Clearing first keeps exactly one ad view in the container.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
