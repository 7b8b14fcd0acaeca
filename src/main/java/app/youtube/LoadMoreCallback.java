/*
 * Links paging boundary events of a kind video list to KindVideoViewModel: reaching the last
 * loaded item asks for the next page, and an empty list asks for a first-page refresh. Both calls
 * pass the stored uniqueId and itemId, and the int isChannel becomes the boolean channel flag.
 */
package app.youtube;

import androidx.paging.PagedList;

import app.model.VideoItem;

public final class LoadMoreCallback extends PagedList.BoundaryCallback {

    public final KindVideoViewModel viewModel;
    public final int itemId;
    public final String uniqueId;
    public final int isChannel; // 0: is_channel = true; outros valores: false

    public LoadMoreCallback(KindVideoViewModel viewModel, int itemId, String uniqueId, int isChannel) {
        this.isChannel = isChannel;
        this.viewModel = viewModel;
        this.itemId = itemId;
        this.uniqueId = uniqueId;
    }

    @Override
    public final void onItemAtEndLoaded(Object variant) {
        // The item at the end is only cast to VideoItem, so a different item type throws
        // ClassCastException, e.g. isChannel 0 gives loadMoreKindVideos(uniqueId, true, itemId).
        switch (isChannel) {
            case 0:
                VideoItem item = (VideoItem) variant;
                String uniqueId = this.uniqueId;
                viewModel.loadMoreKindVideos(uniqueId, true, itemId);
                break;
            default:
                VideoItem item1 = (VideoItem) variant;
                String uniqueId1 = this.uniqueId;
                viewModel.loadMoreKindVideos(uniqueId1, false, itemId);
                break;
        }
    }

    @Override
    public final void onZeroItemsLoaded() {
        // For example, isChannel 2 gives refreshKindVideos(uniqueId, false, itemId), which only
        // enqueues when no next-page token is stored.
        switch (isChannel) {
            case 0:
                String uniqueId = this.uniqueId;
                viewModel.refreshKindVideos(uniqueId, true, itemId);
                break;
            default:
                String uniqueId1 = this.uniqueId;
                viewModel.refreshKindVideos(uniqueId1, false, itemId);
                break;
        }
    }
}
