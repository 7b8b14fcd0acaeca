// Stand-in for a Guava immutable-list copy used by the Media3 analytics-collector copy.
package O5;

import java.util.ArrayList;
import java.util.Collection;

public class K_2 extends ArrayList {
    public K_2(Collection values) {
        super(values);
    }

    /**
     * Keeps nulls and stays mutable, unlike Guava's ImmutableList.copyOf.
     */
    public static K_2 j(Collection values) {
        return new K_2(values);
    }
}
