// Stand-in for a WorkManager internal (the executed-work future listener).
package z;

import java.util.concurrent.Future;

public class l {
    public Future D;
}
