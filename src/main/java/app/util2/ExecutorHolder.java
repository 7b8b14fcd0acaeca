/*
 * Creates two executors at construction: one runs tasks one at a time in submission order, the
 * other runs up to three tasks at once.
 */
package app.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public final ExecutorService singleThreadExecutor;
    public final ExecutorService threadPool;


    public ExecutorHolder() {
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        ExecutorService threadPool = Executors.newFixedThreadPool(3);

        this.singleThreadExecutor = singleThreadExecutor;
        this.threadPool = threadPool;
    }
}
