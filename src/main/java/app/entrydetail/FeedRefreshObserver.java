/*
 * Keeps EntryListFragment's spinner and stored refreshed flags in line with a WorkManager tag
 * query. EntryListFragment creates one observer with kind 0 for the category tag and one with kind
 * 1 for the feed tag. Finished work records the id through AppUtils and posts a RefreshRunnable of
 * kind 0 to hide the spinner. Unfinished work posts kind 2 to show it, unless it is already
 * showing.
 */
package app.entrydetail;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;


import androidx.work.WorkInfo;

import app.util2.AppUtils;

public final class FeedRefreshObserver implements Observer {
    /**
     * 0 stores the category flag; every other value stores the feed flag.
     */
    public final int kind;

    public final EntryListFragment owner;

    /**
     * The id being written; it comes from the fragment arguments and may be 0 when the key was
     * absent.
     */
    public final int targetId;

    public FeedRefreshObserver(EntryListFragment fragment, int targetId, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.targetId = targetId;
    }

    @Override
    public final void onChanged(Object object) {
        int observerKind = kind;
        int id = targetId;
        EntryListFragment fragment = owner;
        // Unchecked cast: a non-list value throws ClassCastException, while null is handled by the
        // checks below.
        List<WorkInfo> list = (List<WorkInfo>) object;

        switch (observerKind) {
            case 0:
                // Null or empty lists are ignored. Only the first item's state decides.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // When that state is finished, the id is marked refreshed and the spinner is hidden
                // after 250 ms. Otherwise the spinner is shown after 150 ms.
                if (list.get(0).getState().isFinished()) {
                    // requireActivity throws IllegalStateException if the fragment is detached
                    // when the update arrives.
                    AppUtils.setCategoryRefreshed(fragment.requireActivity(), id, true);
                    SwipeRefreshLayout swipeRefreshLayout = fragment.refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.postOnAnimationDelayed(new RefreshRunnable(fragment, 0), 250L);
                        return;
                    }
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout2 = fragment.refreshLayout;
                // No show is posted while the layout is refreshing.
                if (swipeRefreshLayout2 != null && !swipeRefreshLayout2.isRefreshing()) {
                    swipeRefreshLayout2.postOnAnimationDelayed(new RefreshRunnable(fragment, 2), 150L);
                    return;
                }
                return;

            // Same steps as kind 0, except the feed flag is stored through setFeedRefreshed with
            // requireContext, which also throws when the fragment is detached.
            default:
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (list.get(0).getState().isFinished()) {
                    AppUtils.setFeedRefreshed(fragment.requireContext(), id, true);
                    SwipeRefreshLayout swipeRefreshLayout3 = fragment.refreshLayout;
                    if (swipeRefreshLayout3 != null) {
                        swipeRefreshLayout3.postOnAnimationDelayed(new RefreshRunnable(fragment, 0), 250L);
                        return;
                    }
                    return;
                }
                SwipeRefreshLayout swipeRefreshLayout4 = fragment.refreshLayout;
                if (swipeRefreshLayout4 != null && !swipeRefreshLayout4.isRefreshing()) {
                    swipeRefreshLayout4.postOnAnimationDelayed(new RefreshRunnable(fragment, 2), 150L);
                    return;
                }
        }

    }

}
