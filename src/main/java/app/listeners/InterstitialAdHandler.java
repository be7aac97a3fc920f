package app.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import snap.infinitevideo.boomerangloopvideo.activity.ShareVideoActivity;

/**
 * Facebook interstitial callbacks. Only dismissal triggers any work.
 */
public class InterstitialAdHandler implements InterstitialAdListener {

    public final ShareVideoActivity activity;

    public InterstitialAdHandler(ShareVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Interstitial ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged callback
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Starts loading the next interstitial as soon as one is dismissed, so another is ready
        // for the next showing.
        ShareVideoActivity.loadInterstitialAd(activity);
    }

    /**
     * Errors are ignored, so no reload is attempted after a failed load.
     */
    @Override
    public void onError(Ad ad, AdError error) {
    }
}
