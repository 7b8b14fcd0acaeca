// Stand-in for the Facebook SDK's app-event collection: holds no events.
package eventstore;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.SessionEventsState;

public class EventStore {
    public SessionEventsState getSessionEventsState(AccessTokenAppIdPair pair) {
        return null;
    }

    public int getEventCount() {
        return 0;
    }
}
