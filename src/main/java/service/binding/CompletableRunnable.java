package service.binding;

public abstract class CompletableRunnable implements Runnable {

    public final f5.h_2 completer;

    public CompletableRunnable() {
        this.completer = null;
    }

    public abstract void execute();

    /**
     * Exceptions from execute go to the completer; with the no-arg constructor they are dropped.
     * Errors are not caught.
     */
    @Override
    public final void run() {
        try {
            this.execute();
        } catch (final Exception e) {
            final f5.h_2 completer = this.completer;
            if (completer != null) {
                completer.c(e);
            }
        }
    }

    public CompletableRunnable(final f5.h_2 completer) {
        this.completer = completer;
    }
}
