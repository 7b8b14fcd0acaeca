package searchmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.work.WorkManager;

import cache.CachedFeed;

import com.welridor.app.MyApplication;

import data.AppComponent;

/** The feed search results (table entry_search, one row per url, newest first) and their work. */
public class SearchViewModel extends AndroidViewModel {
    public final AppComponent repository;
    public final WorkManager workManager;
    public final LiveData<PagedList<CachedFeed>> results;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        repository = ((MyApplication) application).getAppComponent();
        workManager = WorkManager.getInstance(application);
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20)
                .setInitialLoadSizeHint(60).setEnablePlaceholders(false).build();
        results = new LivePagedListBuilder<>(repository.database.feedEntryDao().getSearchResults(), config).build();
    }

    /** Empties the results table (off the main thread). */
    public void clearResults() {
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> repository.database.feedEntryDao().clear());
    }
}
