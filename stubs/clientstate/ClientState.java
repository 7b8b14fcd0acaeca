// Stand-in for a Google Play services API-client internal (GoogleApiClient state).
package clientstate;

import android.os.Bundle;

import apis.ApiEntry;
import connection.ConnectionOutcome;

public interface ClientState {
    void connect();

    void b();

    void onConnectionFailed(ConnectionOutcome outcome, ApiEntry api, boolean flag);

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void begin();

    boolean disconnect();
}
