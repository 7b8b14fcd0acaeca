/*
 * Applies a deferred change to a SearchFragment when a post runs it. Mode 0 always hides
 * loadingBar. Mode 1 opens the player with pendingBundle. Other modes hide loadingBar, but only
 * while the fragment is still added and not being removed.
 */
package app.search;

import android.view.View;

public final class SearchRunnable implements Runnable {

    public final int mode;
    public final SearchFragment owner;

    public SearchRunnable(SearchFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (owner.loadingBar != null) {
                    owner.loadingBar.setVisibility(View.GONE);
                }
                return;
            case 1:
                // The post may run after the fragment has left, so the call is skipped once the
                // fragment is detached or being removed.
                if (!owner.isAdded() || owner.isRemoving()) return;
                owner.openPlayer(owner.pendingBundle);
                return;
            default: {
                if (!owner.isAdded() || owner.isRemoving()) return;
                if (owner.loadingBar != null) {
                    owner.loadingBar.setVisibility(View.GONE);
                }
            }
        }
    }

}
