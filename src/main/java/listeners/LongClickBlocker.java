/*
 * Long-click listener that consumes every long press and does nothing else.
 */
package listeners;

import android.view.View;

/**
 * Swallows long presses on a row or view, so no context menu or selection starts there. mode tells
 * the caller (1-3 the feed row modes, 0 the player, 4 the search page).
 */
public final class LongClickBlocker implements View.OnLongClickListener {
    public final int mode;

    public LongClickBlocker(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true marks the event handled, so the view's own long-click behaviour never
        // runs.
        return true;
    }
}
