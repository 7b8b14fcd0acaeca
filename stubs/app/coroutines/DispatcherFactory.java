// Stands in for kotlinx.coroutines.ExecutorsKt under the name the search screen calls:
// from(executor) = ExecutorsKt.from(executor), the executor as a coroutine dispatcher.
package app.coroutines;

import java.util.concurrent.Executor;


public final class DispatcherFactory {
    public static ExecutorDispatcher from(Executor executor) {
        return new ExecutorDispatcher(executor);
    }
}
