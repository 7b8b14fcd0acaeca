package app.entrydetail;

import V1.A_2;

import android.content.Context;

import app.data.AppComponent;
import app.detail.BaseDetailFragment;
import app.queries.PostQuery;
import app.recent.RecentQuery;

import com.welridor.app.MyApplication;
import com.welridor.app.db.AppDatabase;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the fragment only weakly. Each method returns null when the fragment is gone, fails the
 * state checks, or a query throws.
 */
public final class EntryRef {

    public final WeakReference fragmentRef;

    public EntryRef(BaseDetailFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    public List loadRelatedEntries() {
        try {

            // A reference built from a fragment that is not an EntryDetailFragment fails this cast
            // inside the try and yields null.
            EntryDetailFragment fragment = (EntryDetailFragment) this.fragmentRef.get();

            if (fragment != null && fragment.z() && !fragment.N_3) {

                AppComponent appComponent = ((MyApplication) fragment.V().getApplicationContext()).getAppComponent();

                List entries = (List) c2.i.p(
                    (A_2) ((AppDatabase) appComponent.database).entryDao().db, true, false, new PostQuery(fragment.postId, 4));

                // Fewer than two results: run the second query instead.
                if (entries != null && entries.size() < 2) {
                    // A one-entry first result is discarded in favour of this query. A null first
                    // result is returned as null, not retried.
                    return (List) c2.i.p(
                        (A_2) ((AppDatabase) appComponent.database).entryDao().db,
                        true,
                        false,
                        new PostQuery(fragment.postId, 3));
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

            q0.s_2 fragment = (BaseDetailFragment) this.fragmentRef.get();

            if (fragment != null && fragment.z() && !fragment.N_3) {

                Context context = fragment.X();

                Context appContext = context.getApplicationContext();

                AppComponent appComponent = ((MyApplication) appContext).getAppComponent();

                A_2 database = (A_2) ((AppDatabase) appComponent.database).recentDao().db;

                List entries = (List) c2.i.p(database, true, false, new RecentQuery(21));

                return entries;
            }

        }
                    catch (Exception unused) {

        }

        return null;
    }

    /**
     * Both constructors store only a weak reference, so a queued load does not keep the fragment
     * alive.
     */
    public EntryRef(EntryDetailFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }
}
