/*
 * Only onAdClosed is overridden, so the other ad events keep AdListener's empty defaults. The
 * activity held here is what each reload request is given.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;

import snap.infinitevideo.boomerangloopvideo.activity.VideoEditingActivity;

/**
 * Asks for the editing screen's next interstitial when one is closed.
 */
public class EditorInterstitialListener extends AdListener {
    public final VideoEditingActivity activity;

    public EditorInterstitialListener(VideoEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        VideoEditingActivity.loadInterstitialAd(activity);
    }
}
