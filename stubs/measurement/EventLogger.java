// Stand-in for a Google Play services measurement internal (event logger): records nothing.
package measurement;

import android.os.Bundle;

public class EventLogger {
    public void logUserProperty(long time, Long value, String origin, String name) {
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
    }
}
