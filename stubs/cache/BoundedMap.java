// Stand-in for a library-internal access-ordered map built by the copied app/version/TaggedDelegate.
package cache;

import java.util.LinkedHashMap;

public class BoundedMap<K, V> extends LinkedHashMap<K, V> {
    public BoundedMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
