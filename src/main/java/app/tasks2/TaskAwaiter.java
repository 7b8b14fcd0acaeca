/*
 * Blocks the caller until a Play services Task completes or a time limit passes, then turns the
 * task's final state into a normal return or an exception. Completion listeners run on one shared
 * single-thread executor. The static block creates that executor and registers a runtime shutdown
 * hook for it.
 */
package app.tasks2;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {
    public static final ExecutorService executor;

    static {
        // One thread with an unbounded queue, so tasks are rejected only after shutdown, and
        // DiscardPolicy then drops them silently.
        executor = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(),
                new NumberedThreadFactory(new AtomicLong(1L)), new ThreadPoolExecutor.DiscardPolicy()));
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownHook(executor), "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
    }

    // Waits for the task to finish, with a shorter limit on the main thread.
    public static void await(com.google.android.gms.tasks.Task task) throws InterruptedException, TimeoutException {
        // The latch starts at 1 and goes to the completion listener; await returns once the count
        // reaches zero or the limit passes.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        task.addOnCompleteListener(executor, new com.facebook.login.p_2(6, countDownLatch));
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        if (mainLooper == myLooper) {
            // The wait is 3000 ms on the main thread and 4000 ms elsewhere. The task's state, not
            // the await result, decides the outcome below.
            countDownLatch.await(3000L, TimeUnit.MILLISECONDS);
        } else {
            countDownLatch.await(4000L, TimeUnit.MILLISECONDS);
        }
        // The order of checks matters: success returns, cancellation throws CancellationException,
        // any other completion wraps the task's exception in IllegalStateException, and a task
        // that is still incomplete means the wait timed out.
        if (task.isSuccessful()) {
            task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        } else {
            throw new TimeoutException();
        }
    }
}
