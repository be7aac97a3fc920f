// Stand-in for the AdMob SDK (not served by any registry): the native ad under its long name.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.internal.NativeAdWithAssets;

/**
 * The SDK's NativeAd does not extend UnifiedNativeAd; this one does.
 */
public class NativeAd extends NativeAdWithAssets {
    /** Hears of each loaded ad. */
    public interface OnNativeAdLoadedListener extends UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);

        default void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            onNativeAdLoaded((NativeAd) ad);
        }
    }
}
