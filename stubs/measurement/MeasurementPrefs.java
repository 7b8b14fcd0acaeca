// Stand-in for a Google Play services measurement internal (session preferences).
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class MeasurementPrefs {
    public final AtomicBoolean sessionStartPending = new AtomicBoolean();
    public final AtomicLong lastActivityTime = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicReference<String> firstReferrer = new AtomicReference<>();

    public boolean isSessionExpired(long time) {
        return false;
    }
}
