// Stand-in for Play Core's in-app review service interface.
package service.binding;

import android.os.IInterface;

public interface IRemoteService extends IInterface {
}
