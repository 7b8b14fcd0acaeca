/*
 * Holds a detail fragment weakly so that background loaders can query the database through the
 * application component without keeping the fragment alive. Each loader reads the reference again
 * and requires the fragment to be attached and not being removed. Each returns null when the
 * fragment is gone or any exception occurs.
 */
package app.entrydetail;

import android.content.Context;

import data.AppComponent;
import video.BaseDetailFragment;

import com.welridor.app.MyApplication;
import com.welridor.app.db.AppDatabase;

import java.lang.ref.WeakReference;
import java.util.List;

public final class EntryRef {

    public final WeakReference fragmentRef;

    public EntryRef(BaseDetailFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    public List loadRelatedEntries() {
        try {

            EntryDetailFragment fragment = (EntryDetailFragment) this.fragmentRef.get();

            if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {

                AppComponent appComponent = ((MyApplication) fragment.requireActivity().getApplicationContext()).getAppComponent();

                List entries = appComponent.database.entryDao().getRelated(fragment.shareSubject);

                // Fewer than two results: run the second query instead.
                if (entries != null && entries.size() < 2) {
                    // e.g. one related result, or none, is replaced by the latest entries other
                    // than the current one; a null result from the first query is returned as is.
                    return appComponent.database.entryDao().getLatestExcept(fragment.shareSubject);
                }

                return entries;
            }
        }
                    catch (Exception unused) {

        }

        return null;
    }

    public List loadRecentEntries() {
        try {

            // Only a BaseDetailFragment is needed here, unlike loadRelatedEntries, and all rows
            // are read through kindDao rather than entryDao.
            BaseDetailFragment fragment = (BaseDetailFragment) this.fragmentRef.get();

            if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {

                Context context = fragment.requireContext();

                Context appContext = context.getApplicationContext();

                AppComponent appComponent = ((MyApplication) appContext).getAppComponent();

                List entries = appComponent.database.kindDao().getAll();

                return entries;
            }

        }
                    catch (Exception unused) {

        }

        return null;
    }

    public EntryRef(EntryDetailFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }
}
