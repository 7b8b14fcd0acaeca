/*
 * Submit hands the query to the static FeedSearchFragment.startSearch together with the fragment,
 * then clears the field's focus.
 */
package querying;

import androidx.appcompat.widget.SearchView;

import app.entrydetail.FeedSearchFragment;

/**
 * The feed search screen's query listener: a submitted query starts a search and the search field
 * gives up its focus; text changes are left to the SearchView.
 */
public final class QueryListener implements SearchView.OnQueryTextListener {
    public final FeedSearchFragment fragment;

    public QueryListener(FeedSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        FeedSearchFragment.startSearch(fragment, query);
        if (fragment.searchView != null) {
            // searchView may be null when the fragment's view is not set, so the focus is cleared
            // only when it exists.
            fragment.searchView.clearFocus();
        }
        // true marks the submit handled, so SearchView does not also run its default search
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // false lets SearchView handle text changes itself.
        return false;
    }
}
