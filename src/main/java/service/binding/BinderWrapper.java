/*
 * Minimal IInterface holding a raw IBinder; UnbindRunnable casts the manager's service to this
 * type to reach the binder for unlinkToDeath.
 */
package service.binding;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IRemoteService, IInterface {
    public final IBinder binder;

    public BinderWrapper(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
