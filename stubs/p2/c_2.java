// Stand-in for the AdMob SDK (not served by any registry): an ad loader; a load request is counted and never loads.
package p2;

import android.content.Context;

public class c_2 {
    public final Object loader;
    public int loadRequests;

    public c_2(Context context, Object loader) {
        this.loader = loader;
    }

    /** Asks for an ad. */
    public void a(d_2 request) {
        loadRequests++;
    }
}
