// Stand-in for the AdMob SDK (not served by any registry): the ad listener under its long name.
package adevents;

import com.google.android.gms.ads.AdListener;

public abstract class AdEventListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        onAdFailed(errorCode);
    }

    public void onAdFailed(int errorCode) {
    }
}
