/*
 * Two unbinding steps for a ServiceConnectionManager, chosen by mode. Mode 0 is a counted release:
 * under the manager's lock it decrements callCount, and once no calls remain it unbinds, clears
 * the connection fields and releases the task sources. Any other mode handles a lost connection:
 * it gets the manager from a ServiceConnectionImpl target, unlinks the death recipient and clears
 * service and bound. Instances have no completion source, so exceptions from execute are dropped.
 */
package service.binding;

public final class UnbindRunnable extends CompletableRunnable {

    public final int mode;
    public final Object target;

    public UnbindRunnable(final int mode, final Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                final ServiceConnectionManager connectionManager = (ServiceConnectionManager) target;
                synchronized (connectionManager.lock) {
                    // A count already at 0 or below is not decremented again. A count of 2 becomes
                    // 1 and the connection stays open; a count of 1 becomes 0 and it closes.
                    if (connectionManager.callCount.get() <= 0 || connectionManager.callCount.decrementAndGet() <= 0) {
                        // A null service means nothing is bound, so unbindService is skipped but
                        // the task sources are still released.
                        if (connectionManager.service != null) {
                            connectionManager.logger.N("Unbind from service.");
                            connectionManager.context.unbindService(connectionManager.serviceConnection);
                            connectionManager.bound = false;
                            connectionManager.service = null;
                            connectionManager.serviceConnection = null;
                        }
                        connectionManager.releaseTaskSources();
                    } else {
                        connectionManager.logger.N("Leaving the connection open for other ongoing calls.");
                    }
                }
            break;
            default:
                final ServiceConnectionManager boundManager = (ServiceConnectionManager) ((ServiceConnectionImpl) target).target;
                boundManager.logger.N("unlinkToDeath");
                ((BinderWrapper) boundManager.service).binder.unlinkToDeath(boundManager.deathRecipient, 0);
                // Unlike mode 0, this does not unbind or clear serviceConnection.
                boundManager.service = null;
                boundManager.bound = false;
        }
    }
}
