/*
 * Client-side helper for Binder calls: obtainAndWriteInterfaceToken starts a request parcel tagged
 * with the descriptor, the caller writes the arguments, and transactAndReadException sends it and
 * hands back the reply.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
   public final IBinder remote;
   public final String descriptor;

   public RemoteProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   public IBinder asBinder() {
      return this.remote;
   }

   public final Parcel obtainAndWriteInterfaceToken() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   // Recycles the request parcel in every case; the reply is recycled only when a RuntimeException escapes.
   public final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         // Flags 0 make this a blocking two-way call. readException rethrows any exception the
         // remote side wrote before the caller reads results, and the returned reply belongs to
         // the caller, who must recycle it.
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }
      return reply;
   }
}
