// Stand-in for the Facebook SDK's view-indexing timer task: there is no indexing service here, so a
// run indexes nothing.
package indexing;

import java.util.TimerTask;

public class IndexTimerTask extends TimerTask {
    @Override
    public void run() {
    }
}
