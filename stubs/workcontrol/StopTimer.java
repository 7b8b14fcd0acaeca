// Stand-in for WorkManager's TimeLimiter as BackgroundTask2 reads it: launcher = the WorkLauncher
// that stops work whose time ran out.
package workcontrol;

import workspec.WorkLauncher;

public class StopTimer {
    public final Object launcher;

    public StopTimer(WorkLauncher launcher) {
        this.launcher = launcher;
    }
}
