// Stand-in for Room's weak observer wrapper: forwards invalidations to the wrapped observer while
// it is reachable, and removes itself from the tracker once it is not.
package V1;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.lang.ref.WeakReference;
import java.util.Set;

public class W_2 extends InvalidationTracker.Observer {
    private final k_2 tracker;
    private final WeakReference<InvalidationTracker.Observer> delegate;

    public W_2(k_2 tracker, E_2 delegate) {
        super(delegate.tables);
        this.tracker = tracker;
        this.delegate = new WeakReference<>(delegate);
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        InvalidationTracker.Observer observer = delegate.get();
        if (observer == null) {
            tracker.tracker.removeObserver(this);
        } else {
            observer.onInvalidated(tables);
        }
    }
}
