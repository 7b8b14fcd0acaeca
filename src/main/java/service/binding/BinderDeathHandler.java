/*
 * Handles the death of a bound service's binder. It runs the manager's optional death listener,
 * then fails each queued CompletableRunnable's completion source with a RemoteException naming the
 * manager. It then empties the queue and, under the manager's lock, releases its task sources, so
 * nothing waits on a dead connection.
 */
package service.binding;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {

    public final ServiceConnectionManager manager;

    public BinderDeathHandler(final ServiceConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void binderDied() {
        manager.logger.N("reportBinderDeath");
        // A death listener, when set, is told first; the cleanup below runs either way.
        if (manager.deathListener.get() != null) {
            ((Runnable) manager.deathListener.get()).run();
        }

        manager.logger.N("%s : Binder has died.", manager.name);
        final ArrayList pendingTasks = manager.pendingTasks;
        final int size = pendingTasks.size();
        for (int i = 0; i < size; i++) {
            // Each task gets its own exception object; a task built without a completion source is
            // skipped here but still dropped by the clear below.
            final CompletableRunnable task = (CompletableRunnable) pendingTasks.get(i);
            // String.valueOf gives "null" for a null name, so building the message never
            // dereferences null.
            final String name = String.valueOf(manager.name);
            final RemoteException ex = new RemoteException(
                new StringBuilder(name.length() + 30)
                    .append(name)
                    .append(" : Binder has died.")
                    .toString()
            );
            final com.google.android.gms.tasks.TaskCompletionSource completer = task.completer;
            if (completer != null) {
                completer.trySetException(ex);
            }
        }
        manager.pendingTasks.clear();
        // Takes the same lock ConnectRunnable and UnbindRunnable hold when they touch the task
        // sources.
        synchronized (manager.lock) {
            manager.releaseTaskSources();
        }
    }
}
