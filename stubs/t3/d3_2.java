// Stand-in for the AdMob SDK (not served by any registry): a native ad whose assets are set on its fields.
package t3;

import android.graphics.drawable.Drawable;

import r2.j_2;

public class d3_2 extends j_2 {
    /** An image asset. */
    public static class Image {
        public final Drawable b;

        public Image(Drawable drawable) {
            this.b = drawable;
        }
    }

    public CharSequence headline, body, callToAction, price, store, advertiser;
    public Double starRating;
    /** The icon. */
    public Image c;
    public boolean destroyed;
    public int impressions;

    public void a() {
        destroyed = true;
    }

    public CharSequence b() {
        return advertiser;
    }

    public CharSequence c() {
        return body;
    }

    public CharSequence d() {
        return callToAction;
    }

    public CharSequence e() {
        return headline;
    }

    public CharSequence f() {
        return price;
    }

    public Double g() {
        return starRating;
    }

    public CharSequence h() {
        return store;
    }

    public void i() {
        impressions++;
    }
}
