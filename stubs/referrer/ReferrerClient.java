// Stand-in for the Install Referrer library's InstallReferrerClient: the service is unavailable.
package referrer;

import android.os.RemoteException;

import com.android.installreferrer.api.ReferrerDetails;

public class ReferrerClient {
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        // InstallReferrerClient returns the details once startConnection has connected; this stub
        // throws on every call.
        throw new RemoteException("Install referrer service unavailable");
    }

    public void endConnection() {
    }
}
