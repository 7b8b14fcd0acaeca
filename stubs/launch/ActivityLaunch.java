// Stand-in for an SDK-internal activity launch task: does nothing.
package launch;

import config.AdConfig;
import fragments.HostActivity;

public class ActivityLaunch implements Runnable {
    public ActivityLaunch(AdConfig config, HostActivity host) {
    }

    @Override
    public void run() {
    }
}
