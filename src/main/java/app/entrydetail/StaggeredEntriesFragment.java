/*
 * Shows the entries of one feed or category in a staggered grid with pull-to-refresh, and can
 * place native ads between them. onCreateView builds the FeedAdapter. onViewCreated decides
 * whether to wrap it in NativeAdListAdapter, binds EntryListViewModel to the arguments, observes
 * its entry list and the refresh work tagged by category and feed id, and then starts a first-load
 * refresh. A click builds an entry bundle kept in pendingBundle, then either launches it or shows
 * an interstitial; launchEntry opens a web view or a detail activity for request 101, and
 * onActivityResult scrolls back to the stored position. List positions are converted through the
 * ad placement so that ad slots do not shift entry indexes.
 */
package app.entrydetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.measurement.d2_2;
import com.welridor.app.R;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import com.welridor.app.ui.activities.feed.EntryDetailsActivity;
import com.welridor.app.ui.view.AutoFitStagGridRecyclerView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.ads.PrefChangeListener;
import adviews.BaseAdViewAdapter;
import app.legal.ShareDialogFragment;
import app.feed2.FeedAdapter;
import app.feed2.ItemClickListener;
import cache.CachedPost;
import cache.FeedEntryBase;
import nativeads.NativeAdListAdapter;
import nativeads.NativeAdViewAdapter;
import androidx.fragment.app.FragmentActivity;
import app.util2.AppUtils;
import app.viewmodel.EntryListViewModel;

/**
 * Staggered-grid list of feed or category entries, optionally wrapped in NativeAdListAdapter. The
 * position, feed_id, cat_id and category flags in the arguments bundle decide what is shown and
 * refreshed. Position 2 is never refreshed from here.
 */
public class StaggeredEntriesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {

    // Value below which a feed or category id counts as unset
    public static final int NO_VALUE = 0;

    // Main fragment views
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Assigned in onCreateView; setupAdapter and the entries observer both require it.
     */
    public AutoFitStagGridRecyclerView recyclerView;
    /**
     * Given to the list through setEmptyView, so it is shown in place of an empty grid.
     */
    public View emptyView;

    // Layout adapter and view model
    public FeedAdapter adapter;
    /**
     * Null until onViewCreated, and refreshFeed does nothing while it is null.
     */
    public EntryListViewModel viewModel;

    /**
     * Stays null when ads are off; position mapping and loader resets each check it first.
     */
    public NativeAdListAdapter adManager;
    // Selected entry bundle, kept until the entry is launched
    public Bundle pendingBundle = null;
    /**
     * Read by launchEntry only when the remote check flag is on, and cleared on every launch.
     */
    public boolean interstitialShown; // false

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 101 is the request code launchEntry uses for the detail activities.
        if (Integer.valueOf(requestCode).equals(101)) {

            int position = requireArguments().getInt("position");

            // Scroll results to current position, except if single entry layout is used
            if (!AppUtils.isSingleEntryDetailLayout() && !Integer.valueOf(position).equals(2)) {

                // Only current should be selected for current feed or category
                // Selection is re-set to Zero (0) once scrolled to current position
                int feedId = requireArguments().getInt("feed_id", -1);
                // Both ids default to -1 and are compared with NO_VALUE, so 0 and -1 both mean
                // unset, and a feed id takes precedence over a category id.
                int catId = requireArguments().getInt("cat_id", -1);

                // Retrieve "Feed" or "Category" current position
                if (feedId > NO_VALUE) {
                    // The stored position counts entries only, so it is converted to an adapter
                    // position that includes ad rows when ads are present; if conversion fails,
                    // the raw value is used.
                    int adapterPosition = AppUtils.getCurrentFeedPosition(requireContext(), feedId);
                    try {
                        if (adManager != null) {
                            adapterPosition = adManager.adPlacement.toAdjustedPosition(adapterPosition, adManager.getAdCount());
                        }
                    } catch (Exception ignored) {

                    }
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(adapterPosition);
                    }
                    // Resetting to 0 keeps a later return from scrolling to the same stale
                    // position again.
                    AppUtils.setCurrentFeedPosition(feedId, 0, requireContext());
                } else if (catId > NO_VALUE) {
                    int adapterPosition = AppUtils.getCurrentCategoryPosition(requireContext(), catId);
                    try {
                        if (adManager != null) {
                            adapterPosition = adManager.adPlacement.toAdjustedPosition(adapterPosition, adManager.getAdCount());
                        }
                    } catch (Exception ignored) {

                    }
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(adapterPosition);
                    }
                    // Same reset as for feeds, written here with NO_VALUE.
                    AppUtils.setCurrentCategoryPosition(catId, NO_VALUE, requireContext());
                }
            }
        }
        // The parent call comes only after the scroll has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entry_staggered_grid_list, container, false);

        // Initialize main swipe refresh
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.entries_recycler_view);

        emptyView = view.findViewById(R.id.empty_entry_layout);

        // Swipe to refresh colors
        swipeRefresh.setColorSchemeResources(AppUtils.getAppColor(requireActivity(), true));
        swipeRefresh.setProgressBackgroundColorSchemeResource(AppUtils.getAppColor(requireActivity(), false));
        swipeRefresh.setOnRefreshListener(this);

        // Staggered grid item layout
        final int layoutResource = R.layout.entry_item_grid;
        // The plain adapter is built here so onViewCreated can either wrap it for ads or use it as
        // it is.
        adapter = new FeedAdapter(requireActivity(), layoutResource, this);

        // Fields from bundle
        int position = requireArguments().getInt("position");

        // Swipe refresh is disabled for position 2
        swipeRefresh.setEnabled(!Integer.valueOf(position).equals(2));

        return view;
    }

    @Override
    public final void onDestroyView() {
        if (adManager != null) {
            // Resets the ad loader so its loaded ads are not kept past this view.
            adManager.adLoader.reset();
        }
        // Removes the preference listener that onResume adds.
        AppUtils.unregisterPrefsListener(requireContext(), refreshRunnable);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (swipeRefresh != null) {
            // Posted 250 ms later on the swipe view, so it runs after the pause has finished.
            swipeRefresh.postOnAnimationDelayed(new ViewRefreshTask(this, 0), 250L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Added on every resume; the matching removal is in onDestroyView.
        AppUtils.registerPrefsListener(requireContext(), refreshRunnable);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Saved under the same key that onViewStateRestored reads, so the scroll position
            // survives recreation.
            outState.putParcelable("parcelable.recycler.layout", recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    // Preference change listener
    public final PrefChangeListener refreshRunnable = new PrefChangeListener(12, this);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Fields from bundle
        int position = requireArguments().getInt("position");
        int feedId = requireArguments().getInt("feed_id", -1);
        boolean isRefreshCategory = requireArguments().getBoolean("is_refresh_category");

        boolean canShowAds;
        // Search results, a feed list or a refreshable category need only the grid ad preference;
        // any other category list also needs the remote flag.
        if (Integer.valueOf(position).equals(2) || feedId > 0 || isRefreshCategory) {
            // Position 2, feed entry list or refreshable category
            canShowAds = AppUtils.shouldShowNativeEntryGrid(requireContext());
        } else {
            // Other category lists also need the remote flag
            canShowAds = AppUtils.shouldShowNativeEntryGrid(requireContext())
                    && config.RemoteConfig.getInstance().getBoolean("show_ads_entry_list_categories");
        }

        if (canShowAds) {
            FragmentActivity hostActivity = requireActivity();
            FeedAdapter baseAdapter = adapter;


            try {
                // The ad unit id is tried in order: remote config, then the app-wide native id,
                // then the fixed string below.
                String adUnitId = config.RemoteConfig.getInstance().getString("admob_native_id_entry_grid");
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = AppUtils.getAdmobNativeId(hostActivity);
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = "ca-app-pub-00xxxxx00xxxxx00/00xx00xx00";
                }
                adManager = new NativeAdListAdapter(hostActivity, adUnitId);

                int firstAdIndex = (int) config.RemoteConfig.getInstance().getLong("first_ad_index_entry_grid");
                // Zero or negative remote values fall back to defaults: first ad at 3, then every
                // 10 entries, with at most 3 ads.
                if (firstAdIndex <= 0) firstAdIndex = 3;

                adManager.adPlacement.firstAdIndex = firstAdIndex;

                int interval = (int) config.RemoteConfig.getInstance().getLong("num_of_data_between_ads_entry_grid");
                if (interval <= 0) interval = 10;

                adManager.adPlacement.interval = interval;

                int adsLimit = (int) config.RemoteConfig.getInstance().getLong("ads_limit_entry_grid");
                if (adsLimit <= 0) adsLimit = 3;

                adManager.adPlacement.limit = adsLimit;

                BaseAdViewAdapter adViewAdapter = new NativeAdViewAdapter(3);
                adViewAdapter.layoutResId = R.layout.item_native_vertical;
                adManager.viewAdapter = adViewAdapter;

                // The wrapper gets the plain adapter, so entries stay in FeedAdapter while the
                // wrapper adds ad rows.
                adManager.setWrappedAdapter(baseAdapter);

                setupAdapter(adManager);
            } catch (Exception ignored) {
                // Any failure while building the ad wrapper leaves the grid with the plain
                // adapter.
                setupAdapter(baseAdapter); // fallback
            }
        } else {
            setupAdapter(adapter);
        }

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        androidx.lifecycle.viewmodel.CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        // This builds the provider by hand from the fragment's own store, so the view model lives
        // as long as the fragment, not just its view.
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, creationExtras);
        kotlin.reflect.KClass modelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EntryListViewModel.class);
        String modelName = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no key can be built for them.
        if (modelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key has the same form as the default lookup by class, so it resolves to the same
        // instance a default lookup would return.
        EntryListViewModel viewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), EntryListViewModel.class);
        this.viewModel = viewModel;

        // The arguments are passed in before anything is observed, so the first emitted list
        // matches this feed or category.
        viewModel.setArgs(requireArguments());

        viewModel.entries.observe(getViewLifecycleOwner(), resultData -> {
            swipeRefresh.setRefreshing(false);
            // Submitting null first clears the list, so the new list is taken as a full
            // replacement instead of being diffed against the old one.
            adapter.differ.submitList(null);
            adapter.differ.submitList(resultData);
            // The grid is hidden on an empty result and shown again once entries arrive.
            if (adapter.differ.getCurrentList().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        // Category refresh worker state changes, listen for work completion
        int catListId = requireArguments().getInt("cat_id");
        String catWorkTag = "tag_cat_feeds_refresh_work" + catListId;
        androidx.work.WorkManager workQueue = viewModel.workQueue;
        workQueue.getWorkInfosByTagLiveData(catWorkTag)
                .observe(getViewLifecycleOwner(), new ResultsObserver(this, catListId, 0));

        // Feed refresh worker state changes, listen for work completion
        int feedListId = requireArguments().getInt("feed_id");
        // Same as above for feeds; both observers stay tied to the view lifecycle.
        String feedWorkTag = "tag_feed_refresh_work" + feedListId;
        workQueue.getWorkInfosByTagLiveData(feedWorkTag)
                .observe(getViewLifecycleOwner(), new ResultsObserver(this, feedListId, 1));

        // Refresh entry list (feed or category)

        refreshFeed(true);
    }

    /**
     * Called exactly once per onViewCreated, with the ad wrapper or with the plain adapter.
     */
    public final void setupAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on first creation; the saved layout state may also be missing if the
        // list had no layout manager when it was saved.
        if (savedInstanceState != null && recyclerView != null) {
            if (recyclerView.getLayoutManager() != null) {
                Parcelable savedLayoutInstance = savedInstanceState
                        .getParcelable("parcelable.recycler.layout");

                recyclerView.getLayoutManager()
                        .onRestoreInstanceState(savedLayoutInstance);
            }
        }
    }


    // Entry list item clicked
    @Override
    public final void onItemClick(int position) {
        // A null entry from a failed lookup or an ad slot makes the click do nothing.
        CachedPost entry = getEntry(position);
        if (entry != null) {
            Bundle bundle = new Bundle();

            bundle.putInt("position", requireArguments().getInt("position"));

            // The host's category and feed context is copied so the detail screen knows which list
            // it came from.
            bundle.putBoolean("is_category", requireArguments().getBoolean("is_category"));
            bundle.putInt("cat_id", requireArguments().getInt("cat_id"));
            bundle.putString("cat_title", requireArguments().getString("cat_title", ""));

            // Pass current feed when viewing all entries
            bundle.putInt("feed_id", requireArguments().getInt("feed_id"));
            bundle.putString("feed_title", requireArguments().getString("feed_title", ""));

            // Selected entry
            bundle.putInt("entry_id", entry.id);
            bundle.putString("post_id", entry.postId);
            bundle.putString("title", entry.title);
            bundle.putString("thumb_url", entry.thumbUrl);
            bundle.putString("b_url", entry.url);

            boolean isOpenBrowser = false;
            // Only the value 1 means open in browser; any other value keeps the in-app detail
            // view.
            if (entry.isOpenInBrowser == 1) {
                isOpenBrowser = true;
            }
            // Preference for "Open in Browser" option
            bundle.putBoolean("is_open_in_browser", isOpenBrowser);

            // Kept so the entry can still be launched after an interstitial; launchEntry clears
            // it.
            pendingBundle = bundle;

            // Show interstitial before entry is launched
            FragmentActivity activity = requireActivity();
            boolean interstitialLoaded = false;
            // For any host other than MainActivity, the entry opens at once.
            if (activity instanceof MainActivity) {
                // Open the entry directly unless an interstitial is ready
                interstitialLoaded = ((MainActivity) activity).isInterstitialReady();
            }
            // With no interstitial ready, the entry opens now; otherwise the ad is shown and
            // pendingBundle keeps the entry.
            if (!interstitialLoaded) {
                launchEntry(pendingBundle);
            } else {
                FragmentActivity mActivity = requireActivity();
                if (mActivity instanceof MainActivity) {
                    // Show interstitial ad
                    ((MainActivity) mActivity).showInterstitialAd(mActivity);
                }

            }

        }
    }

    /**
     * Opens the entry described by the bundle and then clears pendingBundle.
     */
    public final void launchEntry(Bundle bundleForIntent) {
        Intent openIntent = new Intent();

        final int position = bundleForIntent.getInt("position");
        int entryId = bundleForIntent.getInt("entry_id");
        String entryTitle = bundleForIntent.getString("title");
        String bUrl = bundleForIntent.getString("b_url");
        boolean isOpenInBrowser = bundleForIntent.getBoolean("is_open_in_browser");

        boolean interstitialLoaded = false;
        // The just-shown flag counts only when the remote check is on; the host's
        // is_interstitial_loaded argument also sets it true.
        if (config.RemoteConfig.getInstance().getBoolean("check_interstitial_just_shown")) {
            interstitialLoaded = interstitialShown;
        }
        if (interstitialLoaded || requireArguments().getBoolean("is_interstitial_loaded")) {
            interstitialLoaded = true;
        }
        // Cleared now so one shown interstitial marks only the next launch.
        interstitialShown = false;
        if (isOpenInBrowser) {
            // Open entry with website URL in web browser
            if (AppUtils.isCustomWebviewEnabled()) {
                Bundle args = new Bundle();
                args.putInt("entry_id", entryId);
                args.putString("b_url", bUrl);
                args.putBoolean("is_interstitial_loaded", interstitialLoaded);
                AppUtils.openWebView(requireActivity(), args);
            } else {
                AppUtils.openCustomTab(requireActivity(), bUrl);
            }
            // Each call makes a new single-thread executor, and shutdown lets the submitted task
            // finish before the thread ends.
            Executor networkExecutor = Executors.newSingleThreadExecutor();
            Executor dbExecutor = Executors.newFixedThreadPool(3);
            Handler uiHandler = new Handler(Looper.getMainLooper());
            networkExecutor.execute(new tasks.EntryOpenTask(this, entryId, 8));
            ((java.util.concurrent.ExecutorService) networkExecutor).shutdown();

        } else {
            // Single entry layout or position 2 open the single detail view
            if (AppUtils.isSingleEntryDetailLayout() || Integer.valueOf(position).equals(2)) {
                openIntent.setClass(requireContext(), EntryDetailActivity.class);
                openIntent.putExtra("is_single_layout", true);
            } else {
                openIntent.setClass(requireContext(), EntryDetailsActivity.class);
            }

            openIntent.putExtra("i_bundle", bundleForIntent);
            openIntent.putExtra("is_interstitial_loaded", interstitialLoaded);

            // The result comes back to onActivityResult under 101 and triggers the scroll back.
            startActivityForResult(openIntent, 101);
        }

        // Cleared on both paths, so a later interstitial cannot launch this entry again.
        pendingBundle = null;

        // Analytics event for entry selection
        String ad_frequency = "y";
        d2_2.v(requireContext(), entryTitle, bUrl, ad_frequency);
    }

    @Override
    public final void onRefresh() {
        // The ad loader is reset first, so a pull-to-refresh also reloads ads.
        if (adManager != null) adManager.adLoader.reset();
        refreshFeed(false);
    }

    /**
     * On first load (isLoading true), a feed or refreshable category is refreshed only if it has
     * not been refreshed yet; a user refresh always refreshes. For example, feed_id 5 calls
     * refreshFeed(5), while feed_id -1 on a user refresh calls refreshCategory even when cat_id is
     * -1.
     */
    public final void refreshFeed(boolean isLoading) {
        if (viewModel != null) {
            int position = requireArguments().getInt("position");
            int feedId = requireArguments().getInt("feed_id", -1);
            int catId = requireArguments().getInt("cat_id", -1);
            boolean isCategory = requireArguments().getBoolean("is_category");

            boolean isRefreshCategory = requireArguments().getBoolean("is_refresh_category");

            if (isLoading) {
                // First load: refresh only what has not been refreshed yet
                if (Integer.valueOf(position).equals(2)) {
                    // Nothing to refresh for position 2
                } else {
                    if (feedId > 0) {
                        if (!AppUtils.isFeedRefreshed(requireContext(), feedId)) {
                            viewModel.refreshFeed(feedId);
                        }
                    } else if (isRefreshCategory) {
                        if (!AppUtils.isCategoryRefreshed(requireContext(), catId)) {
                            viewModel.refreshCategory(catId, isCategory);
                        }
                    }
                }
            } else {
                // User refresh feeds
                if (!Integer.valueOf(position).equals(2)) {
                    if (feedId > 0) {
                        viewModel.refreshFeed(feedId);
                    } else {
                        viewModel.refreshCategory(catId, isCategory);
                    }
                }
            }
        }
    }

    @Override
    public final void onItemLongClick(int position) {
        // Null means no entry there, as for an ad slot or a failed lookup, and the long press is
        // ignored.
        FeedEntryBase entry = getEntry(position);
        if (entry == null) {
            return;
        }
        String postId = entry.postId;
        String title = entry.title;
        String thumbUrl = entry.thumbUrl;
        String contentUrl = entry.url;
        String shareLabel = getString(R.string.share);
        // The entry URL is passed twice, in the third and fifth argument slots.
        Bundle args = AppUtils.buildShareBundle(postId, title, contentUrl, thumbUrl, contentUrl, shareLabel);
        ShareDialogFragment dialogFragment = ShareDialogFragment.newInstance(args);
        dialogFragment.show(getParentFragmentManager(), dialogFragment.getTag());
    }


    // Maps a list position to its entry, skipping ad slots; null on failure
    public final CachedPost getEntry(int position) {
        try {
            try {
                // Positions are mapped only once at least one ad has loaded; before that, adapter
                // positions equal entry positions.
                if (adManager != null && adManager.adLoader.getLoadedCount() != 0) {
                    position = adManager.adPlacement.toRawPosition(
                            position,
                            adManager.getAdCount(),
                            adManager.wrappedAdapter.getItemCount()
                    );
                }
            } catch (Exception ignored) {
            }
            // An out-of-range position or any other failure in the lookup returns null.
            return (CachedPost) adapter.differ.getItem(position);
        } catch (Exception e) {
            return null;
        }
    }
}
