// Stand-in for the Facebook SDK's collection helper.
package collectionutil;

import java.util.List;

public final class ListUtils {
    public static boolean contains(List list, Object value) {
        return list != null && list.contains(value);
    }
}
