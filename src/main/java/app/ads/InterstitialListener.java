/*
 * Listens for events on the activity's Facebook interstitial. Only a dismissal acts: it reloads
 * fbAd so another ad can be ready, while every other callback does nothing.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import snap.infinitevideo.boomerangloopvideo.launchera.StartActivity;

public class InterstitialListener implements InterstitialAdListener {
    public final StartActivity activity;
    public InterstitialListener(StartActivity activity1) {
        activity = activity1;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Reloads only an ad that exists and holds no content, so a dismissal never replaces a
        // loaded ad.
        if (activity.fbAd != null && !activity.fbAd.isAdLoaded()) {
            activity.fbAd.loadAd();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
