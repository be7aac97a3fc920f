/*
 * Concrete connection the platform binds with. The base class casts itself to this type to read
 * url and openOnConnect. Disconnection is ignored, so nothing is torn down here.
 */
package browser;

/**
 * A custom-tabs connection for one URL, opened in the browser once connected when openOnConnect is
 * set.
 */
public class UrlTabConnection extends CustomTabsConnection {
    public final String url;
    public final boolean openOnConnect;

    public UrlTabConnection(String url, boolean openOnConnect) {
        this.url = url;
        this.openOnConnect = openOnConnect;
    }

    @Override
    public void onServiceDisconnected(android.content.ComponentName name) {
    }
}
