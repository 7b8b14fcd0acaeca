/*
 * Turns collapsing the search action view into a back press on the owner's activity; mode 0
 * expects a FeedSearchFragment and any other mode a SearchFragment, so an owner that does not
 * match its mode fails the cast.
 */
package app.entrydetail;

import android.view.MenuItem;

import app.search.SearchFragment;

import androidx.fragment.app.Fragment;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    public final int mode;
    public final Fragment owner;

    public SearchCollapseListener(int mode, Fragment owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                ((FeedSearchFragment)this.owner).requireActivity().onBackPressed();
                break;
            default:
                ((SearchFragment)this.owner).requireActivity().onBackPressed();
        }
        // Returning false stops the item from collapsing itself, leaving the back press to close
        // the screen.
        return false;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
        // Returning true lets the item expand in both modes.
        return true;
    }
}
