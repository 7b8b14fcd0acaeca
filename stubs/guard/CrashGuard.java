// Stand-in for the Facebook SDK's crash shield: a class whose code threw is marked and then skipped.
package guard;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashGuard {
    private static final Set<Object> crashing = Collections.synchronizedSet(new HashSet<>());

    private CrashGuard() {
    }

    public static boolean isDisabled(Object owner) {
        return crashing.contains(owner);
    }

    /**
     * Only marks the owner and logs the error, while the Facebook SDK's handler also saves a crash
     * report when auto-logging of app events is on.
     */
    public static void handle(Object owner, Throwable error) {
        crashing.add(owner);
        Log.w("CrashGuard", "disabled after an error: " + owner, error);
    }
}
