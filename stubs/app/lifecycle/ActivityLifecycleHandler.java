// Stand-in for the push SDK's activity lifecycle handler interface, which the copied
// app/lifecycle classes implement.
package app.lifecycle;

import android.app.Activity;

public interface ActivityLifecycleHandler {
    void onActivityAvailable(Activity activity);

    void onActivityStopped(Activity activity);
}
