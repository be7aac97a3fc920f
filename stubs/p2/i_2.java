// Stand-in for the AdMob SDK (not served by any registry): an interstitial ad; a load request is counted and never loads.
package p2;

import android.content.Context;

public class i_2 {
    /** The ad's loader. */
    public static class Loader {
        public int loadRequests;
        public b_2 listener;

        /** Asks for an ad. */
        public void a(java.util.List<String> request) {
            loadRequests++;
        }

        /** Shows the ad, when one is loaded. */
        public void c() {
        }
    }

    public final Loader a = new Loader();
    public String adUnitId;

    public i_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        a.listener = listener;
    }

    /** Whether an ad is loaded; none ever is here. */
    public boolean a() {
        return false;
    }
}
