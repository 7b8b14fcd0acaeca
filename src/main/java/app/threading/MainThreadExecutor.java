/*
 * Runs submitted tasks by posting them to an Android Handler, which the no-argument constructor
 * binds to the main looper. The kind value decides whether a post the handler refuses is ignored
 * or reported to the caller.
 */
package app.threading;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final android.os.Handler handler;

    public MainThreadExecutor(android.os.Handler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    public MainThreadExecutor() {
        this(new android.os.Handler(android.os.Looper.getMainLooper()), 1);
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            // Kinds 0 and 1, including the default constructor's kind 1, post without checking
            // whether the handler accepted the task.
            case 0:
                handler.post(command);
                return;
            case 1:
                handler.post(command);
                return;
            default:
                // Dereferences the command so a null task fails here; a post the handler refuses,
                // as when its looper is quitting, raises RejectedExecutionException.
                command.getClass();
                android.os.Handler h = this.handler;
                if (!h.post(command)) {
                    throw new java.util.concurrent.RejectedExecutionException(h + " is shutting down");
                }
        }
    }

}
