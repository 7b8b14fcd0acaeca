/*
 * Search screen for feed entries: a query of two or more characters enqueues a unique background
 * search job, and results appear from a paged query over the entry_search table. onViewCreated
 * must run before any search, since startSearch and onDestroy use the SearchViewModel it obtains
 * there. Two SearchObserver instances watch the results list and the job's status through the
 * shared work tag, while the menu provider expands the search field and hands typed text to
 * QueryListener. The current query survives recreation through the saved state bundle.
 */
package app.entrydetail;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.feed2.FeedAdapter;

import app.paging.PagedViewModel;
import app.paging.SourceFactory;

import app.paging2.EntryDao;
import app.paging2.QueryCall;

import app.util2.AppUtils;

import factories.SourceFactoryCall;

import focus.FocusListener;

import androidx.fragment.app.Fragment;

import org.jsoup.parser.Parser;

import androidx.core.view.MenuProvider;

import app.config.PagingConfig;

import querying.QueryListener;

import searchmodel.SearchViewModel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.service.feed.FeedSearchWorker;
import com.welridor.app.ui.view.RecyclerEmptyErrorView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class FeedSearchFragment extends Fragment implements MenuProvider {
    public static final int DEFAULT_MODE = 0;
    /**
     * Kept only when the fragment received non-empty arguments; it decides whether startSearch
     * adds a feed_id to the job input.
     */
    public Bundle arguments;
    /**
     * Registered in onResume and unregistered in onPause, so it listens only while the fragment is
     * resumed.
     */
    public final app.ads.PrefChangeListener contentUpdateCallback;
    public FeedAdapter resultsAdapter;
    public RecyclerEmptyErrorView emptyErrorView;
    public SearchView searchView;
    public ProgressBar progressBar;
    /**
     * The last submitted query, saved and restored under the search_query key.
     */
    public String searchQuery;
    public SearchViewModel searchViewModel;

    public FeedSearchFragment() {
        this.contentUpdateCallback = new app.ads.PrefChangeListener(11, this);
    }

    // Queues the background search work for the query and logs the search event.
    public static void startSearch(final FeedSearchFragment fragment, final String query) {
        // Null, empty and one-character queries are ignored with no state change: "a" does
        // nothing, while "ab" starts a search.
        if (!TextUtils.isEmpty(query) && query.length() > 1) {
            fragment.searchQuery = query;
            fragment.searchViewModel.clearResults();
            final Bundle arguments = fragment.arguments;
            final Context applicationContext = fragment.searchViewModel.getApplication().getApplicationContext();
            final LinkedHashMap input = new LinkedHashMap();
            input.put("search_query", query);
            if (arguments != null && !arguments.isEmpty()) {
                // getInt returns 0 when the key is absent from the arguments.
                input.put("feed_id", arguments.getInt("feed_id"));
            }
            final Data data = new Data(input);
            Data.toByteArrayInternal(data);
            final WorkRequest.Builder<?, ?> requestBuilder = new OneTimeWorkRequest.Builder(FeedSearchWorker.class);
            requestBuilder.setInputData(data);
            // REPLACE under the fixed unique name cancels any search job still pending or running,
            // so only the latest query's job goes on; the tag is what onViewCreated observes for
            // progress.
            WorkManager.getInstance(applicationContext).beginUniqueWork("feed_x_search_work_name", ExistingWorkPolicy.REPLACE, ((OneTimeWorkRequest.Builder)requestBuilder.addTag("tag_x_feed_search_work")).build()).enqueue();
            final Context context = fragment.requireContext();
            try {
                // Logs a search event with the term through Firebase Analytics; any failure there
                // is ignored and does not affect the job already queued.
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                params.putString("search_term", query);
                k0_2 measurement = instance.a;
                measurement.getClass();
                measurement.c(new e0_2(measurement, null, "search", params, false));
            }
            catch (Exception ex) {}
        }
    }

    // Plain text of the html, cut to 156 characters.
    public static String toPlainSnippet(String string) {
        String snippet = "";
        if (!TextUtils.isEmpty(string)) {
            try {
                Object substring = string;
                // Only the first 2048 characters are parsed, which bounds the parse work on long
                // content.
                if (string.length() > 2048) {
                    substring = string.substring(0, 2048);
                }
                snippet = Parser.htmlParser().parseInput(new StringReader((String)substring), "").text();
                // Text longer than 156 characters is cut and given an ellipsis, so a 300-character
                // text returns 157 characters; shorter text is returned whole, and empty input or
                // a parse failure leaves the empty string.
                if (snippet.length() > 156) {
                    return snippet.substring(0, 156) + "…";
                }
            }
            catch (Exception ex) {}
        }
        return snippet;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = this.getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            this.arguments = this.getArguments();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_feed_search, viewGroup, false);
        if (bundle != null) {
            // Restores the query saved by onSaveInstanceState; onPrepareMenu later writes it back
            // into the search field.
            this.searchQuery = bundle.getString("search_query", "");
        }
        this.emptyErrorView = inflate.findViewById(R.id.recyclerView);
        this.progressBar = inflate.findViewById(R.id.progressBar);
        final Context context = this.requireContext();
        final FeedAdapter resultsAdapter = new FeedAdapter(context, this);
        this.resultsAdapter = resultsAdapter;
        // PREVENT keeps the RecyclerView from restoring scroll state into this adapter until the
        // policy changes.
        resultsAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
        this.emptyErrorView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        this.emptyErrorView.setItemAnimator(new DefaultItemAnimator());
        this.emptyErrorView.setAdapter(this.resultsAdapter);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        this.searchViewModel.clearResults();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AppUtils.unregisterPrefsListener(this.requireContext(), this.contentUpdateCallback);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.registerPrefsListener(this.requireContext(), this.contentUpdateCallback);
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        bundle.putString("search_query", this.searchQuery);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        final ViewModelStore store = this.getViewModelStore();
        final ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        final CreationExtras extras = this.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(factory, "factory");
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        final KClass modelClass = Reflection.getOrCreateKotlinClass(SearchViewModel.class);
        final String className = modelClass.getQualifiedName();
        if (className != null) {
            // The key matches the default one ViewModelProvider builds for a class, so this is the
            // same SearchViewModel any default lookup in this store returns.
            final SearchViewModel viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, SearchViewModel.class);
            this.searchViewModel = viewModel;
            final EntryDao entryDao = new EntryDao(viewModel.repository.database);
            entryDao.getClass();
            // Grouping by url gives one row per url, and rows come newest first by dateMillis.
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, feedId, postId, title, feedTitle, date, dateMillis, url, thumbUrl, isUnread, isBookmarked, isShowInHome, isHidden, isVisitWebsite, isOpenInBrowser, timeStamp FROM entry_search GROUP BY url ORDER BY dateMillis DESC", 0);
            final QueryCall queryCall = new QueryCall(entryDao, query, DEFAULT_MODE);
            final PagingConfig pagingConfig = new PagingConfig(20, 20, 60, false);
            ExecutorsKt.from(ArchTaskExecutor.getIOThreadExecutor());
            // Pages are fetched on the view model's single-thread executor and delivered on the
            // main thread executor.
            final ExecutorService fetchExecutor = viewModel.executors.singleThreadExecutor;
            Intrinsics.checkNotNullParameter(fetchExecutor, "fetchExecutor");
            final ExecutorCoroutineDispatcher fetchDispatcher = ExecutorsKt.from(fetchExecutor);
            final SourceFactory sourceFactory = new SourceFactory(fetchDispatcher, new SourceFactoryCall(fetchDispatcher, 2, queryCall));
            final PagedViewModel pagedViewModel = new PagedViewModel(pagingConfig.config, null, sourceFactory, ExecutorsKt.from(ArchTaskExecutor.getMainThreadExecutor()), fetchDispatcher);
            final MediatorLiveData results = viewModel.results;
            Objects.requireNonNull(results);
            // The paged list becomes a source of the results mediator, which the first observer
            // below watches.
            results.addSource(pagedViewModel, new com.facebook.login.p_2(18, results));
            final SearchViewModel searchViewModel = this.searchViewModel;
            // Mode 0 observes the results and mode 1 the status of work carrying the tag set in
            // startSearch, both tied to the view lifecycle so they stop with the view.
            searchViewModel.results.observe(this.getViewLifecycleOwner(), new SearchObserver(this, DEFAULT_MODE));
            searchViewModel.workManager.getWorkInfosByTagLiveData("tag_x_feed_search_work").observe(this.getViewLifecycleOwner(), new SearchObserver(this, 1));
            // Passing the view lifecycle owner removes the menu provider when the view is
            // destroyed.
            this.requireActivity().addMenuProvider(this, this.getViewLifecycleOwner());
            return;
        }
        // Reached only when the class has no qualified name, as for local or anonymous classes.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final boolean onMenuItemSelected(final MenuItem menuItem) {
        // Returning false leaves menu item handling to other handlers.
        return false;
    }

    @Override
    public final void onCreateMenu(final Menu menu, final MenuInflater menuInflater) {
    }

    @Override
    public final void onPrepareMenu(final Menu menu) {
        // The search item is expanded as soon as the menu is prepared; collapsing it triggers a
        // back press through SearchCollapseListener mode 0.
        final MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.expandActionView();
            item.setOnActionExpandListener(new SearchCollapseListener(DEFAULT_MODE, this));
            this.searchView = (SearchView)item.getActionView();
            final SearchView searchView = this.searchView;
            if (searchView != null) {
                searchView.setOnQueryTextListener(new QueryListener(this));
                this.searchView.setOnQueryTextFocusChangeListener(new FocusListener(2, this));
                if (!TextUtils.isEmpty(this.searchQuery)) {
                    final SearchView searchView2 = this.searchView;
                    if (searchView2 != null) {
                        // false puts the text back without submitting it.
                        searchView2.setQuery(this.searchQuery, false);
                    }
                }
            }
        }
    }
}
