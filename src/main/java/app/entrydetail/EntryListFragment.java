/*
 * Shows a grid of cached posts for one feed or category, chosen by the fragment arguments, and
 * treats a position argument of 2 as a list that never refreshes. onCreateView inflates the layout
 * and the FeedAdapter. onViewCreated may wrap that adapter in adsManager, then attaches the
 * recycler and obtains EntryListViewModel. It also observes the model's entries and two
 * WorkManager tag queries, whose FeedRefreshObserver callbacks drive the spinner. loadEntries
 * turns the arguments into refreshFeed or refreshCategory calls, once when the view is created and
 * again on each pull. A click keeps its bundle in pendingArgs until openEntry launches a detail
 * activity or the browser, and request code 101 brings the list back to its stored position.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.measurement.d2_2;
import com.welridor.app.R;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import com.welridor.app.ui.activities.feed.EntryDetailsActivity;
import com.welridor.app.ui.view.AutoFitGridRecyclerView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.ads.PrefChangeListener;
import app.feed2.FeedAdapter;
import app.feed2.ItemClickListener;
import app.legal.ShareDialogFragment;
import cache.CachedPost;
import cache.FeedEntryBase;
import tasks.EntryOpenTask;
import app.util2.AppUtils;
import app.viewmodel.EntryListViewModel;

public class EntryListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener {
    public static final int DEFAULT_POSITION = 0;

    public EntryListViewModel viewModel;
    public SwipeRefreshLayout refreshLayout;
    public AutoFitGridRecyclerView recyclerView;
    public FeedAdapter adapter;
    /**
     * Null unless onViewCreated built it; every use checks for null first.
     */
    public k3.f_2 adsManager;
    public View emptyView;

    /**
     * Arguments of the last clicked entry, held between onItemClick and openEntry; openEntry sets
     * it back to null.
     */
    public Bundle pendingArgs = null;

    /**
     * Consumed by openEntry, which resets it to false, so a true value counts for one opened entry
     * only.
     */
    public boolean showInterstitial;

    /**
     * Registered with AppUtils in onResume and unregistered in onDestroyView.
     */
    public final PrefChangeListener settingsListener = new PrefChangeListener(8, this);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // 101 is the request code openEntry uses for the detail activities, so only returns from
        // them restore the scroll; every code still reaches super.
        if (Integer.valueOf(requestCode).equals(101)) {
            int position = requireArguments().getInt("position");

            // Same test openEntry uses to pick EntryDetailsActivity, so the single layout and
            // position 2 restore nothing.
            if (!AppUtils.isSingleEntryDetailLayout() && !Integer.valueOf(position).equals(2)) {
                int feedId = requireArguments().getInt("feed_id", -1);
                int categoryId = requireArguments().getInt("cat_id", -1);

                // A feed id wins over a category id, and with both at the -1 default nothing
                // happens. Example: feed_id 7 with a stored position of 12 scrolls to 12, or to
                // its adsManager-adjusted value, then stores 0 for feed 7.
                if (feedId > 0) {
                    int itemPosition = AppUtils.getCurrentFeedPosition(requireContext(), feedId);

                    try {
                        k3.f_2 nativeAdListAdapter = adsManager;
                        if (nativeAdListAdapter != null) {
                            // Any exception from the ad adapter leaves the unadjusted stored
                            // position in place.
                            itemPosition = nativeAdListAdapter.f.f(itemPosition, nativeAdListAdapter.v());
                        }
                    } catch (Exception ignored) {
                    }

                    final RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(itemPosition);
                    }

                    // After the reset to 0, a later return with no newly stored position scrolls
                    // to the top.
                    AppUtils.setCurrentFeedPosition(feedId, 0, requireContext());

                } else if (categoryId > 0) {
                    int itemPosition = AppUtils.getCurrentCategoryPosition(requireContext(), categoryId);

                    try {
                        k3.f_2 nativeAdListAdapter2 = adsManager;
                        if (nativeAdListAdapter2 != null) {
                            itemPosition = nativeAdListAdapter2.f.f(itemPosition, nativeAdListAdapter2.v());
                        }
                    } catch (Exception ignored) {
                    }
                    RecyclerView recyclerView2 = this.recyclerView;
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(itemPosition);
                    }
                    AppUtils.setCurrentCategoryPosition(categoryId, 0, requireContext());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final int layoutId;
        final int itemViewLayout;

        // The layout type chooses both the fragment layout and the item layout given to
        // FeedAdapter, so the two always match.
        if ("LAYOUT_TYPE_LARGE".equals(AppUtils.getEntryListLayoutType(requireContext()))) {
            layoutId = R.layout.fragment_feed_entries_large;
            itemViewLayout = R.layout.layout_feed_item_large;
        } else {
            layoutId = R.layout.fragment_feed_entries;
            itemViewLayout = R.layout.layout_feed_item;
        }

        View inflate = layoutInflater.inflate(layoutId, viewGroup, false);
        refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (AutoFitGridRecyclerView) inflate.findViewById(R.id.entryRecyclerView);
        emptyView = inflate.findViewById(R.id.layoutEmpty);

        refreshLayout.setColorSchemeResources(AppUtils.getAppColor(requireActivity(), true));
        refreshLayout.setProgressBackgroundColorSchemeResource(AppUtils.getAppColor(requireActivity(), false));
        refreshLayout.setOnRefreshListener(this);

        // Built here, before onViewCreated, because onViewCreated either wraps this adapter or
        // attaches it directly.
        adapter = new FeedAdapter(requireActivity(), itemViewLayout, this);

        final int position = requireArguments().getInt("position");
        // Pull-to-refresh is off for position 2, which matches loadEntries, since it never
        // refreshes that position.
        refreshLayout.setEnabled(!Integer.valueOf(position).equals(2));

        return inflate;
    }

    @Override
    public final void onDestroyView() {
        k3.f_2 nativeAdListAdapter = adsManager;
        if (nativeAdListAdapter != null) {
            nativeAdListAdapter.e.a();
        }

        AppUtils.unregisterPrefsListener(requireContext(), settingsListener);

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Posts a hide after 250 ms, so a spinner still running when the fragment pauses is
        // stopped; the runnable checks refreshLayout again when it runs.
        SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postOnAnimationDelayed(new RefreshRunnable(this, 0), 250L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.registerPrefsListener(requireContext(), settingsListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stores the layout manager state under the key that onViewStateRestored reads back.
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null && recyclerView2.getLayoutManager() != null) {
            bundle.putParcelable("parcelable.recycler.layout", this.recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        final int position = requireArguments().getInt("position");
        final int feedId = requireArguments().getInt("feed_id", -1);
        final boolean isRefreshCategory = requireArguments().getBoolean("is_refresh_category");

        boolean showAds;

        // Example: position 0, feed_id absent (-1) and is_refresh_category false form a plain
        // category list, which also needs the show_ads_entry_list_categories flag. A feed, a
        // refresh category or position 2 needs only the native grid setting.
        if (!Integer.valueOf(position).equals(2) && feedId <= 0 && !isRefreshCategory) {
            showAds = AppUtils.shouldShowNativeEntryGrid(requireContext())
                    && config.RemoteConfig.getInstance().getBoolean("show_ads_entry_list_categories");
        } else {
            showAds = AppUtils.shouldShowNativeEntryGrid(requireContext());
        }

        if (showAds) {
            final androidx.fragment.app.FragmentActivity context = this.requireActivity();
            final FeedAdapter feedAdapter = this.adapter;

            try {

                // The ad unit id falls back from the remote value to AppUtils.getAdmobNativeId and
                // then to a fixed literal, so the constructor never gets a null or empty id.
                String adUnitId = config.RemoteConfig.getInstance().getString("admob_native_id_entry_grid");

                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = AppUtils.getAdmobNativeId(context);
                }

                adUnitId = TextUtils.isEmpty(adUnitId) ? "ca-app-pub-00xxxxx00xxxxx00/00xx00xx00" : adUnitId;
                k3.f_2 listAdapter = adsManager = new k3.f_2(context, adUnitId);

                // The (int) cast keeps only the low 32 bits, so a remote value of 4294967296
                // becomes 0. Zero or negative results fall back to 3 here, and to 10 and 3 below.
                int firstAdIndexEntryGrid = (int) config.RemoteConfig.getInstance().getLong("first_ad_index_entry_grid");

                if (firstAdIndexEntryGrid <= 0) {
                    firstAdIndexEntryGrid = 3;
                }

                listAdapter.f.b = firstAdIndexEntryGrid;

                int num_of_data_between_ads_entry_grid = (int) config.RemoteConfig.getInstance().getLong("num_of_data_between_ads_entry_grid");
                if (num_of_data_between_ads_entry_grid <= 0) {
                    num_of_data_between_ads_entry_grid = 10;
                }

                listAdapter.f.a = num_of_data_between_ads_entry_grid;

                int ads_limit_entry_grid = (int) config.RemoteConfig.getInstance().getLong("ads_limit_entry_grid");
                if (ads_limit_entry_grid <= 0) {
                    ads_limit_entry_grid = 3;
                }

                listAdapter.f.c = ads_limit_entry_grid;

                // The ad layout follows the same large-or-normal choice as onCreateView.
                final F0.f_2 adViewBinder = new k3.a_2(1);
                adViewBinder.D = "LAYOUT_TYPE_LARGE".equals(AppUtils.getEntryListLayoutType(requireContext()))
                        ? R.layout.item_native_ad_large
                        : R.layout.item_native_ad;

                listAdapter.g = adViewBinder;
                // The feed adapter is wrapped, and adsManager, not adapter, goes to the recycler.
                // An exception anywhere in this block falls back to the plain adapter.
                listAdapter.w(feedAdapter);

                this.setupRecycler(this.adsManager);

            } catch (Exception e) {
                this.setupRecycler(this.adapter);
            }

        } else {
            setupRecycler(this.adapter);
        }

        // Obtains the view model under the default ViewModelProvider key
        ViewModelStore store = this.getViewModelStore();
        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        androidx.lifecycle.viewmodel.CreationExtras extras = this.getDefaultViewModelCreationExtras();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        kotlin.reflect.KClass modelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EntryListViewModel.class);
        String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // This key is the one ViewModelProvider.get(Class) builds, so the same EntryListViewModel
        // instance comes back from this fragment's store. It gets the arguments before any
        // observer or load runs.
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), EntryListViewModel.class);
        this.viewModel.setArgs(this.requireArguments());

        EntryListViewModel entryListViewModel = viewModel;
        entryListViewModel.entries.observe(getViewLifecycleOwner(), new com.facebook.login.p_2(14, this));

        // getInt without a default gives 0 when cat_id is absent, so the tag becomes
        // tag_cat_feeds_refresh_work0. Kind 0 makes the observer write the category flag.
        final int categoryId = requireArguments().getInt("cat_id");
        entryListViewModel.workQueue.getWorkInfosByTagLiveData("tag_cat_feeds_refresh_work" + categoryId).observe(getViewLifecycleOwner(), new FeedRefreshObserver(this, categoryId, 0));

        // feed_id also defaults to 0 here, not the -1 used elsewhere, giving
        // tag_feed_refresh_work0 when it is absent. Kind 1 makes the observer write the feed flag.
        final int tagFeedId = requireArguments().getInt("feed_id");
        entryListViewModel.workQueue.getWorkInfosByTagLiveData("tag_feed_refresh_work".concat(String.valueOf(tagFeedId))).observe(getViewLifecycleOwner(), new FeedRefreshObserver(this, tagFeedId, 1));

        // The first load refreshes only what is not yet marked refreshed.
        loadEntries(true);
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);

        if (bundle != null) {
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null && recyclerView2.getLayoutManager() != null) {
                Parcelable parcelable = bundle.getParcelable("parcelable.recycler.layout");
                this.recyclerView.getLayoutManager().onRestoreInstanceState(parcelable);
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        // Null when the position cannot be resolved, and then the click does nothing.
        CachedPost entry = getEntryAt(position);

        if (entry != null) {
            final Bundle bundle = new Bundle();
            bundle.putInt("position", this.requireArguments().getInt("position"));
            bundle.putBoolean("is_category", this.requireArguments().getBoolean("is_category"));
            bundle.putInt("cat_id", this.requireArguments().getInt("cat_id"));
            bundle.putString("cat_title", this.requireArguments().getString("cat_title", ""));
            bundle.putInt("feed_id", this.requireArguments().getInt("feed_id"));
            bundle.putString("feed_title", this.requireArguments().getString("feed_title", ""));
            bundle.putInt("entry_id", entry.id);
            bundle.putString("post_id", entry.postId);
            bundle.putString("title", entry.title);
            bundle.putString("thumb_url", entry.thumbUrl);
            bundle.putString("b_url", entry.url);
            // Stored as an int; only the value 1 means open in a browser.
            bundle.putBoolean("is_open_in_browser", entry.isOpenInBrowser == 1);

            this.pendingArgs = bundle;

            final androidx.fragment.app.FragmentActivity activity = this.requireActivity();

            // When the activity is a MainActivity with an interstitial ready, the ad is shown and
            // openEntry is not called here. pendingArgs keeps the bundle, which a RefreshRunnable
            // of kind 1 hands to openEntry.
            if (activity instanceof MainActivity) {
                if (((MainActivity) activity).isInterstitialReady()) {
                    final androidx.fragment.app.FragmentActivity activityMainActivity = this.requireActivity();

                    if (activityMainActivity instanceof MainActivity) {
                        ((MainActivity) activityMainActivity).showInterstitialAd(activityMainActivity);
                        return;
                    }
                    return;
                }
            }

            // Otherwise the entry opens at once with the same bundle.
            this.openEntry(this.pendingArgs);
        }
    }

    @Override
    public final void onRefresh() {
        final k3.f_2 nativeAdListAdapter = adsManager;
        if (nativeAdListAdapter != null) {
            nativeAdListAdapter.e.a();
        }

        // false makes loadEntries call refreshFeed or refreshCategory whatever the refreshed flags
        // say.
        loadEntries(false);
    }

    /**
     * Returns the CachedPost behind an adapter position, or null on any exception, for example a
     * position past the end of the list.
     */
    public final CachedPost getEntryAt(int position) {
        CachedPost entry = null;

        try {
            final FeedAdapter feedAdapter = adapter;

            try {
                final k3.f_2 nativeAdListAdapter = adsManager;
                // The position passes through f.e only when adsManager exists and e.b() is
                // non-zero; an exception there keeps the raw position.
                if (nativeAdListAdapter != null && nativeAdListAdapter.e.b() != 0) {
                    final k3.f_2 currentAdapter = adsManager;
                    // Map the adapter position, which includes ads, to the data position
                    position = currentAdapter.f.e(
                            position,
                            currentAdapter.v(),
                            adsManager.d.d()
                    );
                }
            } catch (Exception ignored) {
            }

            // Reads from the plain FeedAdapter's differ, not from adsManager, so it needs the data
            // position.
            entry = (CachedPost) feedAdapter.differ.getItem(position);

        } catch (Exception e) {
        }

        return entry;
    }

    /**
     * bundle must be non-null, and its keys are the ones onItemClick writes.
     */
    public final void openEntry(final Bundle bundle) {
        final Intent intent = new Intent();

        final int position = bundle.getInt("position");
        final int entryId = bundle.getInt("entry_id");
        final String title = bundle.getString("title");
        final String url = bundle.getString("b_url");
        final boolean openInBrowser = bundle.getBoolean("is_open_in_browser");

        // Example: the remote flag and showInterstitial both true give true. With both false the
        // result is still true when the fragment argument is_interstitial_loaded is set.
        final boolean isInterstitialReady = (config.RemoteConfig.getInstance().getBoolean("check_interstitial_just_shown") && showInterstitial)
                || requireArguments().getBoolean("is_interstitial_loaded");

        // Reset before opening so the flag counts for this open only.
        showInterstitial = false;

        if (openInBrowser) {

            if (AppUtils.isCustomWebviewEnabled()) {
                final Bundle bundle2 = new Bundle();
                bundle2.putInt("entry_id", entryId);
                bundle2.putString("b_url", url);
                bundle2.putBoolean("is_interstitial_loaded", isInterstitialReady);

                AppUtils.openWebView(this.requireActivity(), bundle2);

            } else {
                AppUtils.openCustomTab(this.requireActivity(), url);
            }

            // EntryOpenTask kind 6 runs off the main thread. shutdown lets the submitted task
            // finish while the executor takes no more work.
            final Executor executor = Executors.newSingleThreadExecutor();
            Executors.newFixedThreadPool(3);
            new Handler(Looper.getMainLooper());
            executor.execute(new EntryOpenTask(this, entryId, 6));
            ((java.util.concurrent.ExecutorService) executor).shutdown();

        } else {

            // Same condition onActivityResult tests, so a return from EntryDetailActivity with
            // request code 101 restores nothing.
            if (!AppUtils.isSingleEntryDetailLayout() && !Integer.valueOf(position).equals(2)) {
                intent.setClass(this.requireContext(), EntryDetailsActivity.class);
            } else {
                intent.setClass(this.requireContext(), EntryDetailActivity.class);
                intent.putExtra("is_single_layout", true);
            }

            intent.putExtra("i_bundle", bundle);
            intent.putExtra("is_interstitial_loaded", isInterstitialReady);

            startActivityForResult(intent, 101);
        }

        this.pendingArgs = null;

        d2_2.v(
                requireContext(),
                title,
                url,
                "k"
        );
    }

    /**
     * Does nothing before onViewCreated has set viewModel, and position 2 never refreshes.
     * Example: feed_id 5 already marked refreshed makes the first load a no-op, while a pull calls
     * refreshFeed(5).
     */
    public final void loadEntries(final boolean isFirstLoad) {

        if (viewModel != null) {

            final int position = requireArguments().getInt("position");
            final int feedId = requireArguments().getInt("feed_id", -1);
            final int categoryId = requireArguments().getInt("cat_id", -1);
            final boolean isCategory = requireArguments().getBoolean("is_category");
            final boolean isRefreshCategory = requireArguments().getBoolean("is_refresh_category");

            if (isFirstLoad) {

                // On the first load only refresh what has not been refreshed yet
                if (!Integer.valueOf(position).equals(2)) {

                    // A feed takes precedence. A category refreshes on the first load only when
                    // is_refresh_category is set and its flag is not yet stored.
                    if (feedId > 0) {
                        if (!AppUtils.isFeedRefreshed(requireContext(), feedId)) {
                            viewModel.refreshFeed(feedId);
                        }

                    } else if (isRefreshCategory && !AppUtils.isCategoryRefreshed(requireContext(), categoryId)) {
                        viewModel.refreshCategory(categoryId, isCategory);
                    }
                }

            } else if (!Integer.valueOf(position).equals(2)) {

                // On a pull, any list without a feed id refreshes its category, even without
                // is_refresh_category and even with the -1 default.
                if (feedId > 0) {
                    viewModel.refreshFeed(feedId);
                } else {
                    viewModel.refreshCategory(categoryId, isCategory);
                }
            }
        }
    }

    @Override
    public final void onItemLongClick(final int position) {

        final FeedEntryBase entryBase = getEntryAt(position);

        if (entryBase == null) {
            return;
        }

        // The entry url fills two of the argument slots.
        final Bundle shareBundle = AppUtils.buildShareBundle(
                entryBase.postId,
                entryBase.title,
                entryBase.url,
                entryBase.thumbUrl,
                entryBase.url,
                getString(R.string.shareVia)
        );

        final ShareDialogFragment sharedDialog = ShareDialogFragment.newInstance(shareBundle);
        sharedDialog.show(getParentFragmentManager(), sharedDialog.getTag());
    }

    /**
     * Requires onCreateView to have run, since recyclerView and emptyView come from there;
     * onViewCreated calls it once per view with one of the two adapters.
     */
    public final void setupRecycler(final RecyclerView.Adapter recyclerAdapter) {
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setEmptyView(emptyView);
    }
}
