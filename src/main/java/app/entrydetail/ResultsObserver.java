/*
 * Observes the status list of a refresh work request and drives the StaggeredEntriesFragment's
 * swipe spinner through ViewRefreshTask, delaying the show by 150 ms and the hide by 250 ms. Mode
 * 0 records the refresh for a category and any other mode for a feed, keyed by targetId in both
 * cases.
 */
package app.entrydetail;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;


import androidx.work.WorkInfo;

import app.util2.AppUtils;

// Shows the refresh spinner while the work runs; once finished, marks the target refreshed and hides it.
public final class ResultsObserver implements Observer {
    public final int mode;
    public final StaggeredEntriesFragment fragment;
    public final int targetId;

    public ResultsObserver(StaggeredEntriesFragment fragment, int targetId, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.targetId = targetId;
    }

    @Override
    public final void onChanged(final Object o) {
        int mode = this.mode;
        int targetId = this.targetId;
        StaggeredEntriesFragment fragment = this.fragment;
        final List list = (List)o;
        switch (mode) {
            case 0:
                // Only the first WorkInfo is read; a null or empty list changes nothing.
                if (list != null && !list.isEmpty()) {
                    if (!((WorkInfo) list.get(0)).getState().isFinished()) {
                        final SwipeRefreshLayout swipeRefresh2 = fragment.swipeRefresh;
                        // The show task is posted only when the spinner is not already running, so
                        // updates while it spins post nothing.
                        if (swipeRefresh2 != null && !swipeRefresh2.isRefreshing()) {
                            swipeRefresh2.postOnAnimationDelayed(new ViewRefreshTask(fragment, 2), 150L);
                        }
                    } else {
                        // Mode 0 stores the refresh flag for a category id, using the activity as
                        // context.
                        AppUtils.setCategoryRefreshed(fragment.requireActivity(), targetId, true);
                        final View swipeRefresh = fragment.swipeRefresh;
                        if (swipeRefresh != null) {
                            // Hiding waits 250 ms against the 150 ms show delay, so a show posted
                            // less than 100 ms before the job finished still runs before the hide.
                            swipeRefresh.postOnAnimationDelayed(new ViewRefreshTask(fragment, 0), 250L);
                        }
                    }
                }
                return;
            default:
                if (list != null && !list.isEmpty()) {
                    if (!((WorkInfo) list.get(0)).getState().isFinished()) {
                        final SwipeRefreshLayout swipeRefresh4 = fragment.swipeRefresh;
                        if (swipeRefresh4 != null && !swipeRefresh4.isRefreshing()) {
                            swipeRefresh4.postOnAnimationDelayed(new ViewRefreshTask(fragment, 2), 150L);
                        }
                    } else {
                        // Other modes store the flag for a feed id, using the fragment's context.
                        AppUtils.setFeedRefreshed(fragment.requireContext(), targetId, true);
                        final View swipeRefresh3 = fragment.swipeRefresh;
                        if (swipeRefresh3 != null) {
                            swipeRefresh3.postOnAnimationDelayed(new ViewRefreshTask(fragment, 0), 250L);
                        }
                    }
                }
                return;
        }
    }
}
