// Stand-in for a Google Play services API-client internal (the connecting state): never connects.
package clientstate;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.locks.Lock;

import apis.ApiEntry;
import connection.ConnectionOutcome;

public class ConnectingState implements ClientState {
    public ConnectingState(ClientStateHolder holder, Object settings, Object requirements, Object availability,
            Object builder, Lock lock, Context context) {
    }

    public void connect() {
    }

    public void b() {
    }

    public void onConnectionFailed(ConnectionOutcome outcome, ApiEntry api, boolean flag) {
    }

    public void onConnected(Bundle bundle) {
    }

    public void onConnectionSuspended(int cause) {
    }

    public void begin() {
    }

    public boolean disconnect() {
        return true;
    }
}
