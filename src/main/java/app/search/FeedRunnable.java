/*
 * Applies a deferred change to a KindFragment when a view post runs it. Mode 0 stops the swipe
 * spinner, mode 1 starts it, and any other mode opens the fragment's pendingVideo.
 */
package app.search;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class FeedRunnable implements Runnable {

    public final int mode;
    public final KindFragment owner;

    public FeedRunnable(KindFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                KindFragment kindFragment = this.owner;
                SwipeRefreshLayout swipeRefreshLayout = kindFragment.refreshLayout;
                // The refresh layout is null until onCreateView has run, and in that case the post
                // does nothing.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                return;
            }
            case 1: {
                KindFragment kindFragment = this.owner;
                SwipeRefreshLayout swipeRefreshLayout = kindFragment.refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                    return;
                }
                return;
            }
            default: {
                KindFragment kindFragment = this.owner;
                // The post may run after the fragment has gone, and openVideo calls
                // requireActivity, which throws once the fragment is detached, so the open is
                // skipped unless the fragment is added and not being removed.
                if (kindFragment.isAdded() && !kindFragment.isRemoving()) {
                    kindFragment.openVideo(kindFragment.pendingVideo);
                    return;
                }
                return;
            }
        }
    }
}
