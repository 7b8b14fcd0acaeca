/*
 * ViewModel that gives the search screen the app's repository, a WorkManager, an executor holder
 * and a MediatorLiveData for results, each created once per ViewModel and kept across
 * configuration changes.
 */
package searchmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.work.WorkManager;

import com.welridor.app.MyApplication;

import app.util2.ExecutorHolder;
import data.AppComponent;

/**
 * The feed search results (table entry_search, one row per url, newest first; the screen adds its
 * paged list as the source of results) and the search work.
 */
public class SearchViewModel extends AndroidViewModel {
    public final AppComponent repository;
    public final WorkManager workManager;
    public final ExecutorHolder executors;
    public final MediatorLiveData results;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        // The application must be MyApplication; the cast throws otherwise.
        repository = ((MyApplication) application).getAppComponent();
        workManager = WorkManager.getInstance(application);
        executors = new ExecutorHolder();
        // Starts without sources, so it emits nothing until one is added.
        results = new MediatorLiveData();
    }

    /** Empties the results table (off the main thread). */
    public void clearResults() {
        // Runs on the architecture components IO executor because Room by default refuses queries
        // on the main thread; the call returns before the delete completes.
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> repository.database.feedEntryDao().clear());
    }
}
