/*
 * Shows YouTube search results in a paged list read from a local Room table, and drives each
 * search from the action-bar SearchView. startSearch clears the stored next-page token, cancels
 * running workers and enqueues a unique YoutubeSearchWorker job. The view observes the view
 * model's searchState and the WorkManager infos for the search and load-more tags. onCreateView
 * also builds a hidden WebView with a MultiWebViewClient. parseSearchPage parses HTML with
 * selectors from remote config and hands the matches to a background task, and saveSearchResults
 * turns them into SearchItem rows written to the database. viewModel is only set in onViewCreated,
 * and onDestroyView detaches pagedResults from searchState.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.gms.internal.measurement.d2_2;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.youtube.YoutubeWebSearch;
import com.welridor.app.service.modules.youtube.YoutubeSearchWorker;

import app.ads.MultiWebViewClient;
import app.ads.PrefChangeListener;
import androidx.fragment.app.Fragment;
import app.config.PagingConfig;
import app.data.SearchDao;
import app.dispatch.MultiTaskRunnable;
import app.entrydetail.SearchCollapseListener;
import app.factory.SourceFactoryCall;
import app.focus.FocusChangeHandler;
import androidx.core.view.MenuProvider;
import app.model.SearchItem;
import app.paging.DataSourceFactory;
import app.paging.PagedViewModel;
import app.paging2.SearchQueryCall;
import app.paging2.SearchSuggestionListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.recycler.VideoRecyclerScrollListener;
import config.RemoteConfig;
import app.room.RoomUtil;
import app.tasks.DaoTask;
import listeners.LongClickBlocker;
import app.ui.adapter.SuggestionCursorAdapter;
import app.ui.adapter.VideoListAdapter;
import app.util2.AppUtils;
import app.youtube.KindVideoViewModel;
import app.youtube.NextPageLoader;

import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchFragment extends Fragment implements MenuProvider {

    public static final int INITIAL_STATE = 0;

    /**
     * Assigned in onViewCreated; startSearch and onDestroyView use it without a null check, so
     * they rely on that having run first.
     */
    public KindVideoViewModel viewModel;
    /** This view's paged results, a source of the view model's searchState until the view is destroyed. */
    public PagedViewModel pagedResults;
    public SearchView searchView;
    public SuggestionCursorAdapter suggestionsAdapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ProgressBar loadingBar;
    public VideoListAdapter adapter;
    /**
     * Restored from saved state or from the activity intent's "i_bundle" in onCreateView, then
     * written into the SearchView in onPrepareMenu.
     */
    public String searchQuery;

    public FrameLayout webContainer;
    public WebView webView;

    /**
     * Read from the intent bundle in onCreateView and used by openPlayer to decide the player's
     * "is_interstitial_loaded" flag.
     */
    public boolean interstitialLoaded;
    public boolean interstitialShown;
    /**
     * True only until the first onPrepareMenu that reaches a SearchView, so the restored query is
     * submitted once and later menu passes only refill the text.
     */
    public boolean submitOnSetup = true;

    /**
     * Cleared in onPause; removeCallbacksAndMessages(null) drops every pending post, not just one
     * callback.
     */
    public Handler handler;
    public Bundle pendingBundle = null;

    // Single PrefChangeListener field — not recreated every onResume
    public final PrefChangeListener stateListener = new PrefChangeListener(15, this);

    public SearchFragment() {
    }

    /**
     * Starts a new search for the query and logs it to analytics.
     */
    public static void startSearch(SearchFragment fragment, String query) {
        // Null, empty and one-character queries are ignored with no work and no analytics; for
        // example "a" returns at once while "ab" goes on.
        if (!TextUtils.isEmpty(query) && query.length() > 1) {
            fragment.searchQuery = query;
            // Clearing the token and cancelling workers before the new request keeps load-more
            // paging from the previous query out of this one.
            AppUtils.setYoutubeNextPageToken(fragment.requireContext(), "");
            fragment.viewModel.cancelWorkers();
            AppUtils.setYoutubeSearching(fragment.requireContext(), false);
            KindVideoViewModel model = fragment.viewModel;
            model.searchQuery = query;
            Context applicationContext = model.getApplication().getApplicationContext();
            // The default preferences file is the package name plus "_preferences"; a worker
            // starts only when its searching flag is false and no next-page token is stored.
            String nextPageToken = AppUtils.getPrefs(applicationContext).getString("youtube_next_page_token", "");
            if (!applicationContext.getSharedPreferences(applicationContext.getPackageName() + "_preferences", 0)
                    .getBoolean("is_youtube_searching", false) && TextUtils.isEmpty(nextPageToken)) {
                // The flag is set before enqueueing, so another call that reaches this check while
                // it is set skips enqueueing.
                AppUtils.setYoutubeSearching(applicationContext, true);
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("search_query", query);
                map.put("is_load_more", Boolean.FALSE);
                // The input carries the query and is_load_more false, which marks a fresh search
                // rather than a next-page fetch.
                Data inputData = new Data(map);
                Data.toByteArrayInternal(inputData);
                WorkRequest.Builder<?, ?> builder = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class);
                builder.setInputData(inputData);
                OneTimeWorkRequest request = ((OneTimeWorkRequest.Builder) builder.addTag("tag_video_search_work")).build();
                // REPLACE on the unique name means an earlier search job that is still pending or
                // running is cancelled and replaced; the tag is what onViewCreated observes.
                WorkManager.getInstance(applicationContext).beginUniqueWork("video_search_work", ExistingWorkPolicy.REPLACE, request).enqueue();
            }
            Context context = fragment.requireContext();
            // Analytics failures are swallowed here, after the search work has already been
            // enqueued.
            try {
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString("search_term", query);
                // The bundle holding "search_term" is passed with the event name "search" through
                // the analytics instance's field a.
                k0_2 measurement = instance.a;
                measurement.c(new e0_2(measurement, null, "search", bundle, false));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turns "name: value" lines into a map; returns null when none are found.
     */
    public static HashMap<String, String> parseHeaders(ArrayList<String> lines) {
        // Any exception during parsing falls through to the null return.
        try {
            HashMap<String, String> headers = new HashMap<>();
            if (lines != null && !lines.isEmpty()) {
                for (String line : lines) {
                    if (!TextUtils.isEmpty(line) && line.contains(":")) {
                        // Splitting with limit 2 cuts only at the first colon, so "Cookie: a=b:c"
                        // gives key "Cookie" and value "a=b:c"; a repeated name keeps its last
                        // value.
                        String[] parts = line.split(":", 2);
                        headers.put(parts[0].trim(), parts[1].trim());
                    }
                }
                // Null or empty input, or input where no line has a colon, returns null rather
                // than an empty map.
                if (!headers.isEmpty()) {
                    return headers;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        // Saved state takes precedence over the launching intent, so a recreated view keeps the
        // query the user last had.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString("search_query", "");
        } else {
            Intent intent = requireActivity().getIntent();
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getBundleExtra("i_bundle");
                searchQuery = bundle.getString("search_query", "");
                interstitialLoaded = bundle.getBoolean("is_interstitial_loaded", false);
            }
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        loadingBar = view.findViewById(R.id.loader_bar);

        Context context = requireContext();
        adapter = new VideoListAdapter(context, this);
        adapter.loading = false;
        adapter.layoutMode = 3;
        // Notifying after changing loading and layoutMode makes the adapter rebind with the new
        // values.
        adapter.notifyDataSetChanged();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setAdapter(adapter);

        // Set up the hidden WebView
        try {
            // Any failure while building the WebView is caught below, which can leave webView
            // null; onDestroyView checks for that.
            webContainer = view.findViewById(R.id.web_container);
            Context applicationContext = context.getApplicationContext();
            // The WebView is created on the application context and added to a container that is
            // then made INVISIBLE, so it is laid out but never seen.
            webView = new WebView(applicationContext);
            webView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            webContainer.removeAllViews();
            webContainer.addView(webView);
            webContainer.setVisibility(View.INVISIBLE);

            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies, including third-party cookies for this WebView, are accepted.
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);

            String settingsUserAgent = AppUtils.getUserAgent(requireContext());
            // When the user-agent setting is empty, a fixed desktop browser user agent is used
            // instead.
            String finalUserAgent = TextUtils.isEmpty(settingsUserAgent)
                    ? "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36"
                    : settingsUserAgent;

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUserAgentString(finalUserAgent);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);

            // Script-opened windows, multiple windows, automatic image loading and gesture-free
            // media playback are all turned off for this hidden view.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setLoadsImagesAutomatically(false);
            webSettings.setMediaPlaybackRequiresUserGesture(true);

            webView.setHapticFeedbackEnabled(false);
            webView.setOnLongClickListener(new LongClickBlocker(4));
            // This is a static call, so it turns off remote debugging for every WebView in the
            // process, not only this one.
            WebView.setWebContentsDebuggingEnabled(false);

            // Page events go to MultiWebViewClient, which is given this fragment.
            webView.setWebViewClient(new MultiWebViewClient(this));
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public final void onPause() {
        // Clearing the searching flag here means a stale flag can't block the next startSearch
        // after the fragment resumes.
        if (viewModel != null) viewModel.cancelWorkers();
        AppUtils.setYoutubeSearching(requireContext(), false);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Paired with the registration in onResume.
        AppUtils.unregisterPrefsListener(requireContext(), stateListener);
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        try {
            // Teardown detaches the view, clears history and cache, loads a blank page, pauses and
            // then destroys it; nulling the field makes a second call skip the block.
            if (webContainer != null && webView != null) {
                webContainer.removeAllViews();
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.onPause();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
        // Removing the source stops the view model's MediatorLiveData, which outlives the view,
        // from holding this view's PagedViewModel; onViewCreated adds a fresh one.
        viewModel.searchState.removeSource(pagedResults);
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The loader bar is hidden on every start.
        if (loadingBar != null) loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.registerPrefsListener(requireContext(), stateListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Read back in onCreateView on recreation.
        outState.putString("search_query", searchQuery);
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        // Left blank — SearchView is set up in onPrepareMenu()
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        if (myActionMenuItem != null) {
            // The search action is expanded on every menu preparation, so the SearchView is open
            // right away; collapsing goes to SearchCollapseListener.
            myActionMenuItem.expandActionView();
            myActionMenuItem.setOnActionExpandListener(new SearchCollapseListener(1, this));
            searchView = (SearchView) myActionMenuItem.getActionView();

            if (searchView != null) {
                String hint1 = getString(R.string.app_name);
                String hint2 = getString(R.string.yt_search_result);
                String hint = hint1 + " — " + hint2;
                searchView.setQueryHint(hint);
                searchView.setOnQueryTextListener(new com.facebook.appevents.p_2(19, this));
                searchView.setOnQueryTextFocusChangeListener(new FocusChangeHandler(3, this));

                suggestionsAdapter = new SuggestionCursorAdapter(requireContext());
                searchView.setSuggestionsAdapter(suggestionsAdapter);
                searchView.setOnSuggestionListener(new SearchSuggestionListener(this, searchView));

                boolean submit = submitOnSetup;
                if (!TextUtils.isEmpty(searchQuery)) {
                    if (searchView != null) {
                        // With submit true (first pass only), SearchView also submits the query to
                        // its OnQueryTextListener; later passes just set the text.
                        searchView.setQuery(searchQuery, submit);
                    }
                }
                submitOnSetup = false;
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Returning false leaves menu item handling to other providers and the activity.
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The scroll listener is attached before viewModel is set.
        recyclerView.addOnScrollListener(new VideoRecyclerScrollListener(2, this));

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(KindVideoViewModel.class);
        String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the default-key prefix plus the qualified class name, the same key
        // ViewModelProvider.get(Class) builds, so every view recreation gets the same
        // KindVideoViewModel from the fragment's store.
        KindVideoViewModel model = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), KindVideoViewModel.class);
        viewModel = model;

        try {
            SearchDao searchDao = new SearchDao(model.repository.database);
            // The query takes no arguments and reads the whole youtube_search table, so the list
            // shows whatever the workers and saveSearchResults have stored.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM youtube_search", 0);
            SearchQueryCall paging = new SearchQueryCall(searchDao, query, 1);

            PagingConfig config = new PagingConfig(50, 10, 50, false);

            ExecutorsKt.from(ArchTaskExecutor.getIOThreadExecutor());
            ExecutorService fetchExecutor = model.executor.singleThreadExecutor;
            // The paging source and the fetch both run on the view model's single-thread executor,
            // so their database reads are serialized.
            ExecutorCoroutineDispatcher single = ExecutorsKt.from(fetchExecutor);
            NextPageLoader pageLoader = new NextPageLoader(model);

            DataSourceFactory fetcher =
                    new DataSourceFactory(single, new SourceFactoryCall(single, 2, paging));

            // Loaded pages are delivered on the main-thread executor and fetched on the
            // single-thread one.
            PagedViewModel result =
                    new PagedViewModel(config.config, pageLoader, fetcher,
                            ExecutorsKt.from(ArchTaskExecutor.getMainThreadExecutor()), single);
            MediatorLiveData results = model.searchState;
            // Registering result as a source lets searchState emit when the paged list changes,
            // while searchState has an active observer.
            results.addSource(result, new com.facebook.login.p_2(18, results));
            pagedResults = result;
        } catch (Exception e) {
        }

        KindVideoViewModel current = viewModel;
        // Each observer is bound to the view lifecycle owner and stops when the view is destroyed;
        // one watches searchState, the other two the work tagged for a new search and for
        // load-more.
        current.searchState.observe(getViewLifecycleOwner(), new SearchObserver(this, 0));
        WorkManager workManager = current.workManager;
        workManager.getWorkInfosByTagLiveData("tag_video_search_work")
                .observe(getViewLifecycleOwner(), new SearchObserver(this, 1));
        workManager.getWorkInfosByTagLiveData("tag_search_load_more_work")
                .observe(getViewLifecycleOwner(), new SearchObserver(this, 2));

        // Tied to the view lifecycle, so the menu provider is removed with the view; onPrepareMenu
        // then sets up the SearchView.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner());
    }

    public final void openPlayer(Bundle bundle) {

        boolean isLiveStream = bundle.getBoolean("is_live");
        String videoId = bundle.getString("videoId");
        String channelId = bundle.getString("channelId");
        String title = bundle.getString("title");

        // By default the player gets the short video link built from videoId; a live stream with a
        // non-empty channelId gets the embed live-stream link with autoplay instead.
        String normalUrl = "https://youtu.be/" + videoId;
        String playUrl = normalUrl;

        if (isLiveStream && !TextUtils.isEmpty(channelId)) {
            playUrl = "https://www.youtube-nocookie.com/embed/live_stream?channel=" +
                    channelId + "&autoplay=1&rel=0";
        }

        // True when the intent said an interstitial was loaded, or when the remote flag
        // check_interstitial_just_shown is on and interstitialShown is set; with the remote flag
        // off, interstitialShown alone gives false.
        boolean isAdLoaded = (RemoteConfig.getInstance().getBoolean("check_interstitial_just_shown") && interstitialShown)
                || interstitialLoaded;

        // Resetting after reading makes one shown interstitial count for a single player launch.
        interstitialShown = false;

        Bundle playerArgs = new Bundle();
        playerArgs.putString("b_url", playUrl);
        playerArgs.putBoolean("is_interstitial_loaded", isAdLoaded);
        AppUtils.playYoutube(requireActivity(), playerArgs);

        pendingBundle = null;

        d2_2.v(requireContext(), title, playUrl, "f");
    }

    /**
     * Parses a search results page with the remote selector config.
     */
    public final void parseSearchPage(String html) {
        // The selector set comes as JSON from remote config and is decoded with Gson into
        // YoutubeWebSearch.
        final String jsonString = RemoteConfig.getInstance().getString("youtube_search_json");
        final YoutubeWebSearch data = new com.google.gson.Gson()
                .fromJson(jsonString, YoutubeWebSearch.class);
        final String baseUrl = data.baseUrl;
        // The configured base URL becomes the document's base URI, which saveSearchResults relies
        // on when it resolves "abs:href".
        final Element doc = Parser.htmlParser().parseInput(new StringReader(html), baseUrl);
        // Only the first element matching the root selector is searched; if none matches, nothing
        // is parsed or saved.
        final Element rootEl = doc.selectFirst(data.root);

        if (rootEl != null) {
            final Elements elements = rootEl.select(data.list);

            if (!elements.isEmpty()) {
                final Executor executor = Executors.newSingleThreadExecutor();
                final Executor executor2 = Executors.newFixedThreadPool(3);
                final Handler handler = new Handler(Looper.getMainLooper());
                // The matched elements and selectors are handed to a MultiTaskRunnable on a new
                // single-thread executor, which is shut down right away so its thread ends once
                // that task finishes.
                executor.execute(new MultiTaskRunnable(this, data, elements, 14));
                ((ExecutorService) executor).shutdown();
            }
        }
    }

    /**
     * Extracts video items from the elements and saves them to the database.
     */
    public static void saveSearchResults(
            final Context context,
            final YoutubeWebSearch data,
            final Elements elements
    ) {

        final String thumbBaseUrl = "http://img.youtube.com/vi/";

        final ArrayList<SearchItem> items = new ArrayList<>();

        // Each result has its own try, so a failure skips only that result and the others are
        // still collected.
        for (final Element resultElement : elements) {
            try {
                String title = "";
                String channel = "";
                String date = "";
                String views = "";
                String duration = "";
                String url = "";
                String metadata = "";

                // A selector left empty in the config leaves its field as an empty string; for the
                // title, the first match with text wins, falling back to its title attribute.
                if (!TextUtils.isEmpty(data.title)) {
                    Elements titles = resultElement.select(data.title);
                    if (!titles.isEmpty()) {
                        for (Element el : titles) {
                            if (el != null) {
                                title = el.text();

                                if (TextUtils.isEmpty(title)) title = el.attr("title");

                                if (!TextUtils.isEmpty(title)) break;
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(data.duration)) {
                    Elements durationElements = resultElement.select(data.duration);
                    if (!durationElements.isEmpty()) {
                        for (Element el : durationElements) {
                            if (el != null) {
                                duration = el.text();
                                if (!TextUtils.isEmpty(duration)) break;
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(data.url)) {
                    Elements urls = resultElement.select(data.url);
                    if (!urls.isEmpty()) {
                        for (Element el : urls) {
                            if (el != null) {
                                // "abs:href" resolves relative links against the base URI given to
                                // the parser in parseSearchPage.
                                url = el.attr("abs:href").trim();
                                if (!TextUtils.isEmpty(url)) break;
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(data.channel)) {
                    Elements channelElements = resultElement.select(data.channel);
                    if (!channelElements.isEmpty()) {
                        for (Element el : channelElements) {
                            if (el != null) {
                                String text = el.text().trim();

                                // Channel, views and date each take the first match whose trimmed
                                // text is longer than one character, so single-character
                                // separators are skipped.
                                if (!TextUtils.isEmpty(text) && (text.length() > 1)) {
                                    channel = text;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(data.views)) {
                    Elements viewsElements = resultElement.select(data.views);
                    if (!viewsElements.isEmpty()) {
                        for (Element el : viewsElements) {
                            if (el != null) {
                                String text = el.text().trim();
                                if (!TextUtils.isEmpty(text) && (text.length() > 1)) {
                                    views = text;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(data.date)) {
                    Elements dateElements = resultElement.select(data.date);
                    if (!dateElements.isEmpty()) {
                        for (Element el : dateElements) {
                            if (el != null) {
                                String text = el.text().trim();
                                if (!TextUtils.isEmpty(text) && (text.length() > 1)) {
                                    date = text;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(data.metadata)) {
                    Elements metadataElements = resultElement.select(data.metadata);
                    final ArrayList<String> metas = new ArrayList<>();
                    if (!metadataElements.isEmpty()) {
                        for (Element el : metadataElements) {
                            if (el != null) {
                                String str = el.text().trim();
                                if (!TextUtils.isEmpty(str)) {
                                    // Metadata keeps every match longer than one character that
                                    // differs from the channel, ignoring case; with channel
                                    // "Chan", the texts "Chan", "1M views" and "2 days ago" give
                                    // "1M views • 2 days ago".
                                    if (!str.equalsIgnoreCase(channel) && str.length() > 1) {
                                        metas.add(str);
                                    }
                                }
                            }
                        }

                        if (!metas.isEmpty()) {
                            metadata = TextUtils.join(" \u2022 ", metas);
                        }
                    }
                }

                // Only absolute http or https links are kept, so an empty or unresolved url drops
                // the item; the thumbnail path is the base plus the video id plus "/0.jpg".
                final boolean isWebUrl = url.startsWith("https://") || url.startsWith("http://");
                final String videoId = AppUtils.extractYoutubeId(url);
                final String thumbUrl = thumbBaseUrl + videoId + "/0.jpg";

                if (isWebUrl) {
                    SearchItem searchItem = new SearchItem();
                    searchItem.videoId = videoId;
                    searchItem.title = title;
                    searchItem.duration = duration;
                    searchItem.thumbUrl = thumbUrl;
                    searchItem.channel = channel;
                    searchItem.date = date;
                    searchItem.views = views;
                    searchItem.metadata = metadata;
                    items.add(searchItem);
                }
            } catch (Exception e) {
            }
        }

        // Nothing is written when no item was parsed; otherwise all items go in one DaoTask run
        // through RoomUtil.runBlocking on the application's database.
        if (!items.isEmpty()) {
            SearchDao searchDao = new SearchDao((AppDatabase) ((MyApplication) context.getApplicationContext())
                    .getAppComponent().database);
            RoomUtil.runBlocking(searchDao.database, false, true, new DaoTask(searchDao, 4, items));
        }
    }
}
