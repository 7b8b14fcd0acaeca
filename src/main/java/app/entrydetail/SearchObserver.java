/*
 * Handles both LiveData streams of the search screen with one class, switching on mode and casting
 * the value: mode 0 passes paged results to the adapter's differ, any other mode drives the
 * progress bar from the search work's state. Both paths share owner.progressBar, and either may
 * hide it.
 */
package app.entrydetail;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Observer of the feed search screen, picked by mode: 0 for the paged results, 1 for the statuses
 * of the search work.
 */
public final class SearchObserver implements Observer {
    public final FeedSearchFragment owner;
    public final int mode;

    public SearchObserver(FeedSearchFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0: {
                // A null list is ignored.
                PagedList pagedList = (PagedList) value;
                if (pagedList != null) {
                    owner.resultsAdapter.differ.submitList(pagedList);
                    // An empty list leaves the progress bar to the work status below.
                    if (!pagedList.isEmpty() && owner.progressBar != null) {
                        owner.progressBar.setVisibility(View.GONE);
                    }
                }
                return;
            }
            default: {
                // Unchecked cast: this mode must observe a LiveData of WorkInfo lists.
                List<WorkInfo> workInfos = (List<WorkInfo>) value;
                if (workInfos != null && !workInfos.isEmpty() && owner.progressBar != null) {
                    // Shown while the search work runs, hidden once it has finished.
                    boolean isFinished = workInfos.get(0).getState().isFinished();
                    owner.progressBar.setVisibility(isFinished ? View.GONE : View.VISIBLE);
                }
            }
        }
    }
}
