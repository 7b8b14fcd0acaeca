/*
 * Chooses one of three EntryDao id queries from the arguments bundle and copies the result into an
 * int array. loadEntryIds holds the fragment weakly, queries the database directly and returns the
 * array for the caller to use.
 */
package app.paging2;

import android.os.Bundle;

import app.entrydetail.EntryPagerFragment;

import com.welridor.app.MyApplication;

import dao.EntryDao;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads, for the entry pager, the ids of the entries of its feed, category or of all entries, in
 * the order the entry lists show them (TaskRunner 26/27).
 */
public class PagingHelper {
    public final WeakReference<EntryPagerFragment> fragmentRef;
    private final Bundle args;

    public PagingHelper(EntryPagerFragment fragment, Bundle args) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.args = args;
    }

    /** The entry ids, or null when the fragment is gone. */
    public int[] loadEntryIds() {
        EntryPagerFragment fragment = fragmentRef.get();
        // A collected or detached fragment yields null, which callers must tell apart from an
        // empty array.
        if (fragment == null || !fragment.isAdded()) {
            return null;
        }
        EntryDao dao = ((MyApplication) fragment.requireContext().getApplicationContext())
                .getAppComponent().database.entryDao();
        int feedId = args.getInt("feed_id", -1);
        List<Integer> ids;
        // A feed id above 0 wins over is_category: feed_id 5 with is_category true still loads
        // feed 5's ids, while no feed_id, is_category true and cat_id 3 loads category 3.
        if (feedId > 0) {
            ids = dao.getIdsByFeed(feedId);
        } else if (args.getBoolean("is_category")) {
            ids = dao.getIdsByCategory(args.getInt("cat_id", -1));
        } else {
            ids = dao.getAllIds();
        }
        // Unboxed into a primitive array, the form PagesAdapter.entryIds takes.
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }
}
