// Stand-in for an analytics SDK internal (event listener) implemented by the copied
// app/version/TaggedDelegate.
package analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String eventName, Bundle params, String origin);
}
