package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One single-thread executor that runs tasks in submission order, and a pool of three threads.
 * This class never shuts either down.
 */
public final class ExecutorHolder {
    public final ExecutorService singleThreadExecutor;
    public final ExecutorService threadPool;


    public ExecutorHolder() {
        ExecutorService obj = Executors.newSingleThreadExecutor();
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
        new Handler(Looper.getMainLooper());

        this.singleThreadExecutor = obj;
        this.threadPool = newFixedThreadPool;
    }
}
