// Stands in for androidx.arch.core.executor.ArchTaskExecutor's executors under the name the feed
// search screen reads: ioExecutor = getIOThreadExecutor(), mainExecutor = getMainThreadExecutor().
package executors;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class ArchExecutors {
    public static final Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
    public static final Executor mainExecutor = ArchTaskExecutor.getMainThreadExecutor();

    private ArchExecutors() {
    }
}
