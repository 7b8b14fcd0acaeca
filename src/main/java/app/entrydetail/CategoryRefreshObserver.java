/*
 * Keeps an EntryListFragment2's swipe spinner and its stored "refreshed" flag in step with a
 * WorkManager status list for one category or feed. Each update looks only at the first WorkInfo.
 * A finished state records the id and posts a CategoryRefreshRunnable of kind 0 to stop the
 * spinner. Any other state posts kind 2 to start it. The kind given at construction picks which
 * flag is written: 0 for a category, anything else for a feed.
 */
package app.entrydetail;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;


import androidx.work.WorkInfo;

import app.util2.AppUtils;

public final class CategoryRefreshObserver implements Observer {
    /**
     * Selects the flag to update: 0 writes the category flag, every other value writes the feed
     * flag.
     */
    public final int kind;

    public final EntryListFragment2 owner;

    /**
     * Category or feed id written into the refreshed flag; it is never compared with the WorkInfo
     * data.
     */
    public final int targetId;

    public CategoryRefreshObserver(EntryListFragment2 fragment, int targetId, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.targetId = targetId;
    }

    @Override
    public final void onChanged(Object object) {
        int observerKind = kind;
        int id = targetId;
        EntryListFragment2 fragment = owner;
        // Unchecked cast: a value that is not a List throws ClassCastException here, while null
        // passes on to the checks below.
        List<WorkInfo> list = (List<WorkInfo>) object;

        switch (observerKind) {
            case 0:
                // Null or empty lists are ignored. Only the first item's state is checked.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // When that state is finished, the id is stored as refreshed and the spinner stops after
                // 250 ms. Otherwise it starts after 150 ms.
                if (list.get(0).getState().isFinished()) {
                    // requireActivity throws IllegalStateException if the fragment has been
                    // detached by the time this update arrives.
                    AppUtils.setCategoryRefreshed(fragment.requireActivity(), id, true);
                    SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefresh;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.postOnAnimationDelayed(new CategoryRefreshRunnable(fragment, 0), 250L);
                        return;
                    }
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout2 = fragment.swipeRefresh;
                // No start is posted while the layout is refreshing.
                if (swipeRefreshLayout2 != null && !swipeRefreshLayout2.isRefreshing()) {
                    swipeRefreshLayout2.postOnAnimationDelayed(new CategoryRefreshRunnable(fragment, 2), 150L);
                    return;
                }
                return;

            // Any kind other than 0 takes the same steps but stores the feed flag through
            // setFeedRefreshed with requireContext, which also throws when the fragment is
            // detached.
            default:
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (list.get(0).getState().isFinished()) {
                    AppUtils.setFeedRefreshed(fragment.requireContext(), id, true);
                    SwipeRefreshLayout swipeRefreshLayout3 = fragment.swipeRefresh;
                    if (swipeRefreshLayout3 != null) {
                        swipeRefreshLayout3.postOnAnimationDelayed(new CategoryRefreshRunnable(fragment, 0), 250L);
                        return;
                    }
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout4 = fragment.swipeRefresh;
                if (swipeRefreshLayout4 != null && !swipeRefreshLayout4.isRefreshing()) {
                    swipeRefreshLayout4.postOnAnimationDelayed(new CategoryRefreshRunnable(fragment, 2), 150L);
                    return;
                }
        }

    }

}
