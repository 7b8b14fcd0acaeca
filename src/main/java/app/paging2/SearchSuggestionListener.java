/*
 * Handles taps on SearchView suggestions by reading the suggestion adapter's cursor at the tapped
 * position.
 */
package app.paging2;

import android.database.Cursor;

import androidx.appcompat.widget.SearchView;

import app.search.SearchFragment;

/** Puts the picked suggestion's title (column 1 of the suggestion cursor) in the SearchView and submits it. */
public final class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    public final SearchFragment fragment;
    public final SearchView searchView;

    public SearchSuggestionListener(SearchFragment fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // false leaves selection, such as moving over a suggestion with keys, to SearchView's
        // default.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        Cursor cursor = searchView.getSuggestionsAdapter() != null ? searchView.getSuggestionsAdapter().getCursor() : null;
        if (cursor != null && cursor.moveToPosition(position)) {
            // true submits the query, so the query text listener's submit runs as if the user had
            // pressed search.
            searchView.setQuery(cursor.getString(1), true);
            // true marks the click as handled, so SearchView does not apply its own default.
            return true;
        }
        // With no adapter, cursor or row, SearchView handles the click itself.
        return false;
    }
}
