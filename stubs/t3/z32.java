// Stand-in for the AdMob SDK (not served by any registry): the SDK's initialisation; there is nothing to initialise here.
package t3;

import android.content.Context;

public class z32 {
    private static final z32 instance = new z32();

    public static z32 a() {
        return instance;
    }

    public void a(Context context, String appId, Object listener) {
    }
}
