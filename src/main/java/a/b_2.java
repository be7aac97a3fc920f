package a;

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
public interface b_2 extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
    int TRANSACTION_WARMUP = 2;
    int TRANSACTION_NEW_SESSION = 3;
    int TRANSACTION_MAY_LAUNCH_URL = 4;

    abstract class a_2 {
        /** The service behind a binder: the local object when there is one, else a proxy. */
        public static b_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof b_2) {
                return (b_2) local;
            }
            return new a_3(binder);
        }

        /** Calls the remote service through its binder. */
        public static class a_3 extends RemoteProxy implements b_2 {
            public a_3(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            /** Warms the browser up. */
            public boolean a(long flags) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeLong(flags);
                return readBoolean(transactAndReadException(TRANSACTION_WARMUP, data));
            }

            /** Opens a session that answers through the callback. */
            public boolean a(r.a_2 callback) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeStrongBinder(callback.asBinder());
                return readBoolean(transactAndReadException(TRANSACTION_NEW_SESSION, data));
            }

            /** Tells the browser the URL may be launched. */
            public boolean a(r.a_2 callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                data.writeStrongBinder(callback.asBinder());
                writeOptional(data, url);
                writeOptional(data, extras);
                data.writeTypedList(otherLikelyBundles);
                return readBoolean(transactAndReadException(TRANSACTION_MAY_LAUNCH_URL, data));
            }

            private static void writeOptional(Parcel data, android.os.Parcelable value) {
                if (value == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                }
            }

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
