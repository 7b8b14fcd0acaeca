/*
 * Feeds three kinds of LiveData updates into a KindFragment's views, with the branch chosen by
 * mode. Mode 0 hands each paged list to the fragment's adapter. Mode 1 follows the refresh work
 * and turns the swipe spinner on or off through a delayed FeedRunnable. Any other mode shows or
 * hides the progress bar to match the load-more work. Both work branches look only at the first
 * WorkInfo, ignore null or empty lists, and read the fragment's views on each change, skipping any
 * that are null.
 */
package app.search;

import app.ui.adapter.VideoListAdapter;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;

import java.util.List;

public final class FeedObserver implements Observer {

    /**
     * KindFragment passes 0 for kindState, 1 for its refresh-work tag and 2 for its load-more-work
     * tag.
     */
    public final int mode;
    public final KindFragment owner;

    public FeedObserver(KindFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        KindFragment fragment = this.owner;
        switch (this.mode) {
            case 0: {
                PagedList pagedList = (PagedList) t;
                // A null paged list, or an adapter not yet created, leaves the list unchanged.
                if (pagedList != null) {
                    VideoListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.submitList(pagedList);
                    }
                }
                return;
            }
            case 1: {
                // Keeps the refresh spinner in sync with the refresh work
                List list = (List) t;
                if (list != null && !list.isEmpty()) {
                    // A work state counts as finished once it has succeeded, failed or been
                    // cancelled, so any of these ends the spinner.
                    if (!((WorkInfo) list.get(0)).getState().isFinished()) {
                        SwipeRefreshLayout layout = fragment.refreshLayout;
                        // Starting is skipped while the spinner already spins, and otherwise
                        // posted 150 ms later with FeedRunnable mode 1.
                        if (layout != null && !layout.isRefreshing()) {
                            layout.postOnAnimationDelayed(new FeedRunnable(fragment, 1), 150L);
                        }
                    } else {
                        // Stopping needs no isRefreshing check: FeedRunnable mode 0 runs 250 ms
                        // later and calls setRefreshing(false).
                        View view = fragment.refreshLayout;
                        if (view != null) {
                            view.postOnAnimationDelayed(new FeedRunnable(fragment, 0), 250L);
                        }
                    }
                }
                return;
            }
            default: {
                List list = (List) t;
                if (list != null && !list.isEmpty()) {
                    if (!((WorkInfo) list.get(0)).getState().isFinished()) {
                        // For load-more work, the progress bar is VISIBLE while the work runs and
                        // GONE once it has finished.
                        View view = fragment.progressBar;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        View view = fragment.progressBar;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            }
        }
    }
}
