// Stand-in for the AdMob SDK (not served by any registry): an ad loader; a load request is counted and never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    public final Object loader;
    public int loadRequests;

    public AdLoader(Context context, Object loader) {
        this.loader = loader;
    }

    /**
     * The SDK's AdLoader fetches an ad and calls its listeners. This one only counts the call.
     */
    public void loadAd(AdRequest request) {
        loadRequests++;
    }
}
