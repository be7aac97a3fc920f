// Stand-in for the AdMob SDK (not served by any registry): a loaded native ad and its assets; a missing asset is null.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    /** Hears of each loaded ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract void destroy();

    public abstract CharSequence getAdvertiser();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getHeadline();

    public abstract CharSequence getPrice();

    public abstract Double getStarRating();

    public abstract CharSequence getStore();

    /** Records that the ad was shown. */
    public abstract void recordImpression();
}
