/*
 * Binder object that identifies a browser session. The constructor registers it under the callback
 * descriptor, so a same-process query for that descriptor returns this object, and asBinder
 * returns itself.
 */
package browser;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback binder a browser session talks back through.
 */
public class CustomTabsCallback extends Binder implements IInterface {
    public static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
    public final CustomTabsClient client;

    public CustomTabsCallback(CustomTabsClient client) {
        this.client = client;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
