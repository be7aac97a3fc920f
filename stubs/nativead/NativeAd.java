// Stand-in for the AdMob SDK (not served by any registry): the native ad under its long name.
package nativead;

import r2.j_2;
import t3.d3_2;

public class NativeAd extends d3_2 {
    /** Hears of each loaded ad. */
    public interface OnNativeAdLoadedListener extends j_2.b_2 {
        void onNativeAdLoaded(NativeAd ad);

        default void a(j_2 ad) {
            onNativeAdLoaded((NativeAd) ad);
        }
    }

    public void destroy() {
        a();
    }
}
