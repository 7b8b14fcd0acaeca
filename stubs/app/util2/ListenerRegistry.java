// Stand-in for a library-internal listener registry used by the copied app/version/TaggedDelegate.
package app.util2;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public final List<Object> listeners = new ArrayList<>();

    public void register(Object listener) {
        listeners.add(listener);
    }
}
