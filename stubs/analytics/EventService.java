// Stand-in for an analytics SDK internal (event service) called by the copied
// app/version/TaggedDelegate; records nothing.
package analytics;

import android.os.Bundle;

public class EventService {
    public Object host = new ServiceHost();

    public void logEvent(String origin, String name, Bundle params, boolean a, boolean b, long timestampMillis) {
    }
}
