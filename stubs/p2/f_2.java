// Stand-in for the AdMob SDK (not served by any registry): a banner view; a load request is counted and never fills it.
package p2;

import android.content.Context;
import android.view.View;

public class f_2 extends View {
    public String adUnitId;
    public e_2 adSize;
    public int loadRequests;

    public f_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    /** Asks for an ad. */
    public void a(d_2 request) {
        loadRequests++;
    }
}
