// Stand-in for the Facebook SDK's Conversions-API gateway retry queue.
package adcache;

import java.util.ArrayList;
import java.util.List;

public final class AdCache {
    public static final List blockedCodes = new ArrayList();
    public static final List retryCodes = new ArrayList();
    private static final List queue = new ArrayList();
    public static int retryCount;

    public static List getQueue() {
        return queue;
    }
}
