/*
 * Drives search pagination: when the paged search list reaches its last loaded item, it asks the
 * view model for the next page of its current searchQuery.
 */
package app.youtube;

import androidx.paging.PagedList;

import app.model.SearchItem;

public final class NextPageLoader extends PagedList.BoundaryCallback {

    public final KindVideoViewModel viewModel;

    public NextPageLoader(KindVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onItemAtEndLoaded(Object variant) {
        SearchItem item = (SearchItem) variant;
        KindVideoViewModel viewModel = this.viewModel;
        viewModel.loadMoreSearch(viewModel.searchQuery);
    }

    @Override
    public final void onZeroItemsLoaded() {
        // An empty search list starts no request from this callback.
        return;
    }
}
