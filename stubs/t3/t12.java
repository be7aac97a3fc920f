// Stand-in for the AdMob SDK (not served by any registry): the SDK's entry point for native ad loaders.
package t3;

import android.content.Context;

public class t12 {
    public static final t12 j = new t12();
    public final Builders b = new Builders();

    public static class Builders {
        public a22 a(Context context, String adUnitId, i9 adapter) {
            return new a22(adUnitId);
        }
    }
}
