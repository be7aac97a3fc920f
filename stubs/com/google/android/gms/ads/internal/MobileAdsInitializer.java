// Stand-in for the AdMob SDK (not served by any registry): the SDK's initialisation; there is nothing to initialise here.
package com.google.android.gms.ads.internal;

import android.content.Context;

public class MobileAdsInitializer {
    private static final MobileAdsInitializer instance = new MobileAdsInitializer();

    public static MobileAdsInitializer getInstance() {
        return instance;
    }

    public void initialize(Context context, String appId, Object listener) {
    }
}
