/*
 * AdMob listener that ignores load failures; the ExitActivity passed in is not stored.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import snap.infinitevideo.boomerangloopvideo.launchera.ExitActivity;

public class NoOpAdListener extends AdListener {
    public NoOpAdListener(ExitActivity activity) {
        super();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        //no-op
    }
}
