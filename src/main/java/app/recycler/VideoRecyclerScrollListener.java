package app.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchFragment;

/** Scroll listener of the search results (mode 2): once the user drags the list, the search field gives up its focus. */
public final class VideoRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;
    public final SearchFragment fragment;

    public VideoRecyclerScrollListener(int mode, SearchFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.searchView != null) {
            fragment.searchView.clearFocus();
        }
    }
}
