/*
 * Small UI action posted against a StaggeredEntriesFragment: mode 0 stops the swipe spinner, mode
 * 1 opens the pending entry, and any other mode starts the spinner; ResultsObserver posts it with
 * modes 2 and 0.
 */
package app.entrydetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ViewRefreshTask implements Runnable {
    public final int mode;
    public final StaggeredEntriesFragment fragment;

    public ViewRefreshTask(StaggeredEntriesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        StaggeredEntriesFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                final SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                // A null spinner, as when the view is gone, makes this a no-op.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                return;
            }
            case 1: {
                // The entry opens only while the fragment is still added and not being removed,
                // since the task may run after the fragment has left.
                if (fragment.isAdded() && !fragment.isRemoving()) {
                    fragment.launchEntry(fragment.pendingBundle);
                }
                return;
            }
            default: {
                final SwipeRefreshLayout swipeRefresh2 = fragment.swipeRefresh;
                if (swipeRefresh2 != null) {
                    swipeRefresh2.setRefreshing(true);
                }
                return;
            }
        }
    }
}
