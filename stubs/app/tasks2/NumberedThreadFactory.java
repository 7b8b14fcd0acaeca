// Stand-in for Crashlytics' numbered daemon thread factory (a library internal).
package app.tasks2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NumberedThreadFactory implements ThreadFactory {
    private final AtomicLong count;

    public NumberedThreadFactory(AtomicLong count) {
        this.count = count;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "awaitEvenIfOnMainThread task continuation executor" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
