// Stand-in for an emoji2 internal (the loader callback wrapper).
package l0;

import java.util.concurrent.Executor;

public class j_2 {
    public j_2(Object callback, Executor executor) {
    }
}
