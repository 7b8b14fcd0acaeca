// Stand-in for Room's paging-source invalidation observer: a change in one of the tables
// invalidates the paging source (see K1.l).
package V1;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class E_2 extends InvalidationTracker.Observer {
    public final String[] tables;
    private final K1.l source;

    public E_2(K1.l source, String[] tables) {
        super(tables);
        this.tables = tables;
        this.source = source;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> changed) {
        source.d();
    }
}
