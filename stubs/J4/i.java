// Stand-in for a Google Play services internal used by the client-telemetry API copy (GmsClient): never connects.
package J4;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class i {
    public i(Context context, Looper looper, int serviceId, m6.c_2 settings, H4.i callbacks, H4.j_2 failedListener) {
    }

    public abstract int a();

    public abstract IInterface e(IBinder binder);

    public abstract G4.d_2[] i();

    public abstract Bundle k();

    public abstract String o();

    public abstract String p();

    public abstract boolean q();

    /** The service interface; never connected here. */
    public IInterface getService() {
        // Always throws, while GmsClient returns the bound service once connected.
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
