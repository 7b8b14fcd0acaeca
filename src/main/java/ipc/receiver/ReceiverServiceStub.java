/*
 * Turns a raw IBinder into an IReceiverService: a same-process binder yields its local
 * implementation, and any other binder is wrapped in a new ReceiverServiceProxy.
 */
package ipc.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements IReceiverService {

    public static IReceiverService asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        // This descriptor must equal the token ReceiverServiceProxy writes.
        final IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (localInterface != null && localInterface instanceof IReceiverService) {
            return (IReceiverService) localInterface;
        }
        final ReceiverServiceProxy proxy = new ReceiverServiceProxy();
        proxy.binder = binder;
        return proxy;
    }
}
