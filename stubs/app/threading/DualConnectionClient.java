// Stand-in for a Google Play services internal (a client joining two connections) read by the
// copied app/version/TaggedDelegate.
package app.threading;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import connection.ConnectionOutcome;

public class DualConnectionClient {
    public final Lock lock = new ReentrantLock();
    public boolean pendingSuspension;
    public SuspensionListener primary;
    public ConnectionListener secondary;
    public ConnectionOutcome latestResult;
    public ConnectionOutcome otherResult;

    public void deliverResults() {
    }

    public interface SuspensionListener {
        void onSuspended(int cause);
    }
}
