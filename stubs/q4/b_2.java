// Stand-in for AdMob's background executor.
package q4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class b_2 {
    public static final Executor b = Executors.newCachedThreadPool();

    private b_2() {
    }
}
