// Stand-in for a kotlinx.coroutines state-flow internal used by the DataStore cache copy.
package flows;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class StateCell {
    public static final AtomicReferenceFieldUpdater<StateCell, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(StateCell.class, Object.class, "value");
    public volatile Object value;

    public StateCell(Object value) {
        this.value = value;
    }

    public boolean compareAndSet(Object expect, Object update) {
        return STATE.compareAndSet(this, expect, update);
    }
}
