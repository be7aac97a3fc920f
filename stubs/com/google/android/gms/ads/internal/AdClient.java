// Stand-in for the AdMob SDK (not served by any registry): the SDK's entry point for native ad loaders.
package com.google.android.gms.ads.internal;

import android.content.Context;

public class AdClient {
    public static final AdClient instance = new AdClient();
    public final Builders builders = new Builders();

    public static class Builders {
        public AdLoaderBuilder newAdLoaderBuilder(Context context, String adUnitId, MediationAdapter adapter) {
            return new AdLoaderBuilder(adUnitId);
        }
    }
}
