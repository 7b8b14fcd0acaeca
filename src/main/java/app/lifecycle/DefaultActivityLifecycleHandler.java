/*
 * ActivityLifecycleHandler with empty callbacks, so a subclass overrides only the events it needs.
 */
package app.lifecycle;

import android.app.Activity;

public class DefaultActivityLifecycleHandler implements ActivityLifecycleHandler {
    // No-op by default.
    @Override
    public void onActivityAvailable(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
