// Stand-in for Crashlytics' executor shutdown hook (a library internal).
package app.tasks2;

import java.util.concurrent.ExecutorService;

public class ExecutorShutdownHook implements Runnable {
    private final ExecutorService executor;

    public ExecutorShutdownHook(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        // Only calls shutdown, while Crashlytics' hook also waits for termination and then calls
        // shutdownNow.
        executor.shutdown();
    }
}
