// Stand-in for a Google Play services internal used by the client-telemetry API copy (binder proxy base).
package U4;

import android.os.IBinder;
import android.os.IInterface;

public class a_2 implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public a_2(IBinder binder, String descriptor, int code) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
