// Stand-in for the AdMob SDK (not served by any registry): a native ad whose assets are set on its fields.
package com.google.android.gms.ads.internal;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdWithAssets extends UnifiedNativeAd {
    /** An image asset. */
    public static class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    public CharSequence headline, body, callToAction, price, store, advertiser;
    public Double starRating;
    public Image icon;
    public boolean destroyed;
    public int impressions;

    /**
     * Only sets a flag here, and the getters still answer afterwards; in the AdMob SDK, destroy
     * releases the ad, which is not to be used after it.
     */
    public void destroy() {
        destroyed = true;
    }

    public CharSequence getAdvertiser() {
        return advertiser;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getPrice() {
        return price;
    }

    public Double getStarRating() {
        return starRating;
    }

    public CharSequence getStore() {
        return store;
    }

    public void recordImpression() {
        impressions++;
    }
}
