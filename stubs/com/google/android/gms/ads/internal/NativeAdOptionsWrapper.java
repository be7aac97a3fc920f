// Stand-in for the AdMob SDK (not served by any registry): the wrapper of native ad options.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class NativeAdOptionsWrapper {
    public final NativeAdOptions options;

    public NativeAdOptionsWrapper(NativeAdOptions options) {
        this.options = options;
    }
}
