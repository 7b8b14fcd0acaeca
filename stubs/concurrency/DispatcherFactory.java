// Stands in for kotlinx.coroutines.ExecutorsKt under the name the feed search screen calls:
// fromExecutor(executor) = ExecutorsKt.from(executor), the executor as a coroutine dispatcher.
package concurrency;

import java.util.concurrent.Executor;

public final class DispatcherFactory {
    private DispatcherFactory() {
    }

    public static ExecutorDispatcher fromExecutor(Executor executor) {
        return new ExecutorDispatcher(executor);
    }
}
