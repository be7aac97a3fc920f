// Stand-in for the AdMob SDK (not served by any registry): an ad size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width;

    public AdSize(int width) {
        this.width = width;
    }

    /** The adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The SDK works out a banner height from this width and the screen. This stub ignores the
        // context and keeps only the width.
        return new AdSize(width);
    }
}
