/*
 * Runnable base: run calls the subclass's execute and routes any Exception into an optional
 * TaskCompletionSource, so the failure shows up on the waiting Task and does not escape run.
 */
package service.binding;

public abstract class CompletableRunnable implements Runnable {

    public final com.google.android.gms.tasks.TaskCompletionSource completer;

    public CompletableRunnable() {
        this.completer = null;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            this.execute();
        } catch (final Exception e) {
            // With the no-argument constructor the completer is null and the exception is dropped.
            if (completer != null) {
                completer.trySetException(e);
            }
        }
    }

    public CompletableRunnable(final com.google.android.gms.tasks.TaskCompletionSource completer) {
        this.completer = completer;
    }
}
