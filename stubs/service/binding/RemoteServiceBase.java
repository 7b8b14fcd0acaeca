// Stand-in for Play Core's binder base class.
package service.binding;

import android.os.Binder;

public abstract class RemoteServiceBase extends Binder {
}
