// Stand-in for the AdMob SDK (not served by any registry): an interstitial ad; a load request is counted and never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** The ad's loader. */
    public static class Loader {
        public int loadRequests;
        public AdListener listener;

        /** Asks for an ad for the request's test devices. */
        public void loadAd(java.util.List<String> testDevices) {
            // The SDK would load an ad and report to the listener. Here only the count changes,
            // and the listener is never called.
            loadRequests++;
        }

        /** Shows the ad, when one is loaded. */
        public void show() {
        }
    }

    public final Loader loader = new Loader();
    public String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    /** Whether an ad is loaded; none ever is here. */
    public boolean isLoaded() {
        return false;
    }
}
