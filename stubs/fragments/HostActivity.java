// Stand-in for an SDK-internal host holding a launch executor.
package fragments;

import java.util.concurrent.Executor;

public class HostActivity {
    public Executor launcher;
}
