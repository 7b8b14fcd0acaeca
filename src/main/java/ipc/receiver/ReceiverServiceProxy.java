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

    /**
     * Sends the Bundle with transaction code 1 and returns the int the remote side replies with; a
     * null bundle throws before anything is sent.
     */
    public final int sendBundle(final Bundle bundle) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
            // The 1 marks a non-null Bundle in the standard parcel layout; the receiver reads this
            // flag before unparcelling.
            obtain.writeInt(1);
            bundle.writeToParcel(obtain, 0);
            this.binder.transact(1, obtain, obtain2, 0);
            // Rethrows any exception the remote side reported, before the int result is read.
            obtain2.readException();
            return obtain2.readInt();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
