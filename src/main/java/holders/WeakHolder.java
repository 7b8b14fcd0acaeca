/*
 * Wraps an owner in a weak reference; ref.get() returns null once the owner has been collected, so
 * each reader must check it.
 */
package holders;

import java.lang.ref.WeakReference;

/** Holds the screen a background task reports to, without keeping it alive. */
public final class WeakHolder {
    public final WeakReference<Object> ref;

    public WeakHolder(Object owner) {
        this.ref = new WeakReference<>(owner);
    }
}
