// Stand-in for Kotlin's EmptyList.
package x9;

import java.util.Collections;
import java.util.List;

public final class p_2 {
    public static final List C = Collections.EMPTY_LIST;

    private p_2() {
    }
}
