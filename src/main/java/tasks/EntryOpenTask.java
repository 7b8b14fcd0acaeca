/*
 * A Runnable that looks up one entry by entryId through the application's AppComponent, wraps it
 * in a one-element list, and passes that list first to insertEntries and then to updateEntries.
 */
package tasks;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.welridor.app.MyApplication;

import data.AppComponent;

import java.util.Collections;
import java.util.List;

/**
 * Records an entry that a list opened in the browser: the entry is read and written back, the same
 * bookkeeping the entry page does for a viewed entry. kind tells the list (6 large/grid, 7
 * default, 8 staggered).
 */
public final class EntryOpenTask implements Runnable {
    public final Fragment owner;
    public final int entryId;
    public final int kind;
    private final Context appContext;

    public EntryOpenTask(Fragment owner, int entryId, int kind) {
        this.owner = owner;
        this.entryId = entryId;
        this.kind = kind;
        // The application context is taken here, while owner is attached, because requireContext
        // throws once it is detached. run() needs no fragment, and any exception from the lookup
        // or either write is caught, so it never throws.
        this.appContext = owner.requireContext().getApplicationContext();
    }

    @Override
    public void run() {
        try {
            AppComponent appComponent = ((MyApplication) appContext).getAppComponent();
            List entries = Collections.singletonList(appComponent.findEntry(entryId));
            appComponent.insertEntries(entries);
            appComponent.updateEntries(entries);
        } catch (Exception ignored) {
        }
    }
}
