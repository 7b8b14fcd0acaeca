/*
 * Routes a tap on an empty list's view to a retry on its target.
 */
package app.feed;

import android.view.View;

import app.search.KindFragment;

/**
 * A tap on an empty list's view retries the load. kind tells the list (1 a video tab, which
 * refreshes its kind).
 */
public final class EmptyRetryListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EmptyRetryListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Any other kind, or a target that is not a KindFragment, makes the tap do nothing.
        if (kind == 1 && target instanceof KindFragment) {
            ((KindFragment) target).onRefresh();
        }
    }
}
