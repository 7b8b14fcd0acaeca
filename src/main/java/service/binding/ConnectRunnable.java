/*
 * Connection step for a ServiceConnectionManager. Under the manager's lock it registers the task's
 * completion source and attaches a completion listener. It then counts the call and asks the
 * manager to connect with the request. Exceptions from execute fail the parent task through
 * CompletableRunnable.
 */
package service.binding;

public final class ConnectRunnable extends CompletableRunnable {

    public final com.google.android.gms.tasks.TaskCompletionSource task;
    public final K5.d_2 request;
    public final ServiceConnectionManager manager;

    public ConnectRunnable(final ServiceConnectionManager manager, final com.google.android.gms.tasks.TaskCompletionSource parentTask, final com.google.android.gms.tasks.TaskCompletionSource task, final K5.d_2 request) {
        super(parentTask);
        this.task = task;
        this.request = request;
        this.manager = manager;
    }

    @Override
    public final void execute() {
        synchronized (this.manager.lock) {
            // Registering here lets releaseTaskSources and BinderDeathHandler reach this task
            // later.
            manager.taskSources.add(task);
            task.getTask().addOnCompleteListener(new E2.l(manager, 4, task));
            // UnbindRunnable decrements callCount and unbinds only when it reaches zero; a prior
            // count above 0 just logs, and connect is still called.
            if (this.manager.callCount.getAndIncrement() > 0) {
                this.manager.logger.N("Already connected to the service.");
            }
            ServiceConnectionManager.connect(this.manager, this.request);
        }
    }
}
