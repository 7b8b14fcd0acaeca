package com.facebook.appevents;

import androidx.appcompat.widget.SearchView;

import app.search.SearchFragment;

/**
 * The search screen's query listener (kind 19): a submitted query starts a search and the search
 * field gives up its focus; text changes are left to the SearchView.
 */
public final class p_2 implements SearchView.OnQueryTextListener {
    public final int kind;
    public final SearchFragment fragment;

    public p_2(int kind, SearchFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        SearchFragment.startSearch(fragment, query);
        if (fragment.searchView != null) {
            fragment.searchView.clearFocus();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
