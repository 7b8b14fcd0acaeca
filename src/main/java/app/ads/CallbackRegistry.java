package app.ads;

import java.util.concurrent.CopyOnWriteArrayList;

import callbacks.Callback;
import refresh.RefreshListener;
import screens.ActivityHost;

/**
 * The RefreshListener constructor starts registered; the ActivityHost constructor starts
 * unregistered with flags 8.
 */
public final class CallbackRegistry {

    /**
     * CopyOnWriteArrayList lets observers be iterated while others are added or removed.
     */
    public final CopyOnWriteArrayList observers;

    public Object source;

    public Callback callback;

    public boolean registered;

    public int flags;

    public CallbackRegistry(RefreshListener instance, int flags) {
        this(true);
        this.flags = flags;
        this.source = instance;
    }

    public CallbackRegistry(boolean z) {
        this.registered = z;
        this.observers = new CopyOnWriteArrayList();
    }

    public CallbackRegistry(ActivityHost dialog) {
        this(false);
        this.flags = 8;
        this.source = dialog;
    }
}
