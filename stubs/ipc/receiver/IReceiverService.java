// Stand-in for the Facebook SDK's com.facebook.ppml.receiver.IReceiverService AIDL interface.
package ipc.receiver;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IReceiverService extends IInterface {
    int sendBundle(Bundle bundle) throws RemoteException;
}
