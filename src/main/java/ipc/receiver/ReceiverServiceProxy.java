/*
 * Client-side Binder proxy: sendBundle writes the interface token and a Bundle into a Parcel,
 * sends transaction 1 and returns the int in the reply. The binder field must be set first, as
 * ReceiverServiceStub.asInterface does.
 */
package ipc.receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReceiverServiceProxy implements IReceiverService {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final int sendBundle(final Bundle bundle) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
            // The 1 marks the Bundle as present, so the receiving side knows a Bundle follows.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            this.binder.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the int result is
            // read.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
