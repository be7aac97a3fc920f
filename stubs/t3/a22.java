// Stand-in for the AdMob SDK (not served by any registry): the builder of a native ad loader.
package t3;

import android.os.RemoteException;

public class a22 {
    public final String adUnitId;
    public m3_2 nativeListener;
    public w0_2 options;
    public w02 adListener;

    public a22(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(m3_2 listener) throws RemoteException {
        nativeListener = listener;
    }

    public void a(w0_2 options) throws RemoteException {
        this.options = options;
    }

    public void a(w02 listener) throws RemoteException {
        adListener = listener;
    }

    /** Builds the loader. */
    public a22 j0() throws RemoteException {
        return this;
    }
}
