// Stands in for kotlinx.coroutines.ExecutorCoroutineDispatcher under the name the search screen
// declares: a thin dispatcher delegating to the real one built by ExecutorsKt.from(executor).
package app.coroutines;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class ExecutorDispatcher extends CoroutineDispatcher {
    public final Executor executor;
    public final CoroutineDispatcher dispatcher;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        this.dispatcher = ExecutorsKt.from(executor);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }
}
