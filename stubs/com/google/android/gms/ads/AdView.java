// Stand-in for the AdMob SDK (not served by any registry): a banner view; a load request is counted and never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public int loadRequests;

    public AdView(Context context) {
        super(context);
    }

    /**
     * A second call simply replaces the ID here, whereas the SDK's AdView throws
     * IllegalStateException when its ad unit ID is set twice.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        loadRequests++;
    }
}
