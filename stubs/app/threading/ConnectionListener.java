// Stand-in for a Google Play services internal (connection callbacks and failure listener)
// implemented by the copied app/version/TaggedDelegate.
package app.threading;

import android.os.Bundle;

import connection.ConnectionOutcome;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionOutcome result);
}
