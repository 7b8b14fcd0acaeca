// Stand-in for WorkManager's WorkLauncher (stopWork(token, reason)).
package workspec;

import workruntime.StartToken;

public interface WorkLauncher {
    void stopWork(StartToken token, int reason);
}
