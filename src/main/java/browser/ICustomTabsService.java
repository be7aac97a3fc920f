/*
 * Client side of the browser's custom-tabs binder interface, limited to warm-up, new session and
 * URL hint. Stub.asInterface turns a bound binder into a service object. Proxy turns each call
 * into one transaction: a parcel from obtainAndWriteInterfaceToken, the arguments in a fixed
 * order, and the matching transaction code. The reply's leading int is read back as the boolean
 * result.
 */
package browser;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import app.remote.RemoteProxy;

/**
 * The custom-tabs service of a browser, reached through a binder.
 */
public interface ICustomTabsService extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
    /**
     * These codes must equal the ones the browser's service dispatches on, or a call reaches a
     * different method.
     */
    int TRANSACTION_WARMUP = 2;
    int TRANSACTION_NEW_SESSION = 3;
    int TRANSACTION_MAY_LAUNCH_URL = 4;

    abstract class Stub {
        /** The service behind a binder: the local object when there is one, else a proxy. */
        public static ICustomTabsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Within the same process the binder returns its own object and calls skip parcelling.
            // Otherwise a Proxy wraps the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICustomTabsService) {
                return (ICustomTabsService) local;
            }
            return new Proxy(binder);
        }

        /** Calls the remote service through its binder. */
        public static class Proxy extends RemoteProxy implements ICustomTabsService {
            public Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            /** Warms the browser up. */
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeLong(flags);
                return readBoolean(transactAndReadException(TRANSACTION_WARMUP, data));
            }

            /** Opens a session that answers through the callback. */
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeStrongBinder(callback.asBinder());
                return readBoolean(transactAndReadException(TRANSACTION_NEW_SESSION, data));
            }

            /** Tells the browser the URL may be launched. */
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeStrongBinder(callback.asBinder());
                writeOptional(data, url);
                writeOptional(data, extras);
                data.writeTypedList(otherLikelyBundles);
                return readBoolean(transactAndReadException(TRANSACTION_MAY_LAUNCH_URL, data));
            }

            /**
             * Each optional value is preceded by 1 or 0, so the reader knows whether a parcelable
             * follows. A null extras writes only the 0.
             */
            private static void writeOptional(Parcel data, android.os.Parcelable value) {
                if (value == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                }
            }

            /**
             * Any nonzero int counts as true. The finally recycles the reply even if the read
             * throws.
             */
            private static boolean readBoolean(Parcel reply) {
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
