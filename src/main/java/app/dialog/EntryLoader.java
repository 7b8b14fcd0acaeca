/*
 * Queues the load of one entry on the fragment's executor while holding the fragment only weakly.
 */
package app.dialog;

import java.lang.ref.WeakReference;

import app.entrydetail.EntryDetailFragment;
import app.tasks.TaskRunner;

/**
 * Loads one entry for the detail page: show() runs TaskRunner 20 (read the entry) on the
 * fragment's single-thread executor, which posts TaskRunner 21 (render it) to the UI thread.
 */
public final class EntryLoader {
    /**
     * Weak, so a queued load does not keep a closed fragment reachable.
     */
    public final WeakReference<EntryDetailFragment> fragmentRef;
    public final int entryId;

    public EntryLoader(EntryDetailFragment fragment, int entryId) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.entryId = entryId;
    }

    public void show() {
        EntryDetailFragment fragment = fragmentRef.get();
        // Once the fragment has been collected, show() does nothing.
        if (fragment != null) {
            fragment.executorHolder.singleThreadExecutor.execute(new TaskRunner(this, 20, fragment));
        }
    }
}
