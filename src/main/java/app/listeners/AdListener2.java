package app.listeners;

import snap.infinitevideo.boomerangloopvideo.activity.VideoEditingActivity;

/**
 * Asks for the editing screen's next interstitial when one is closed.
 */
public class AdListener2 extends p2.b_2 {
    public final VideoEditingActivity activity;

    public AdListener2(VideoEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        VideoEditingActivity.loadInterstitialAd(activity);
    }
}
