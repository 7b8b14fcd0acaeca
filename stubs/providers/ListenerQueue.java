// Stand-in for Firebase components' lazy provider set.
package providers;

import java.util.Set;

public class ListenerQueue {
    public Set values;
    public Set providers;
}
