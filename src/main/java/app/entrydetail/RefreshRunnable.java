/*
 * Runs a delayed action on an EntryListFragment after FeedRefreshObserver or onPause posts it.
 * Kind 0 stops the spinner, kind 1 opens the entry saved in pendingArgs, and any other kind starts
 * the spinner.
 */
package app.entrydetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshRunnable implements Runnable {
    public final int kind;

    public final EntryListFragment owner;

    public RefreshRunnable(EntryListFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        // refreshLayout is read when the runnable runs, so a spinner case whose field is null by
        // then does nothing.
        switch (kind) {
            case 0:
                SwipeRefreshLayout swipeRefreshLayout = owner.refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                return;

            case 1:
                // Opens only when isAdded() holds and isRemoving() is false. Otherwise pendingArgs is left as it
                // is.
                if (owner.isAdded() && !owner.isRemoving()) {
                    owner.openEntry(owner.pendingArgs);
                    return;
                }
                return;

            default:
                SwipeRefreshLayout swipeRefreshLayout2 = owner.refreshLayout;
                if (swipeRefreshLayout2 != null) {
                    swipeRefreshLayout2.setRefreshing(true);
                    return;
                }
        }
    }
}
