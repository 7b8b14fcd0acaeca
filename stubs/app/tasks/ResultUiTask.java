// Stand-in for the UI step after BackgroundTask2 case 0 cached a search hit. Nothing starts case 0
// and its UI step is not in this build, so running it reports that.
package app.tasks;

import app.entrydetail.FeedSearchFragment;

public final class ResultUiTask implements Runnable {
    public final FeedSearchFragment fragment;
    public final int count;
    public final model.CachedPost post;
    public final repository.AppComponent appComponent;
    public final int kind;

    public ResultUiTask(FeedSearchFragment fragment, int count, model.CachedPost post, repository.AppComponent appComponent, int kind) {
        this.fragment = fragment;
        this.count = count;
        this.post = post;
        this.appComponent = appComponent;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("search-hit UI step not in this build");
    }
}
