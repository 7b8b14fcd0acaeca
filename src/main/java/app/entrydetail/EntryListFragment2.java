/*
 * Shows a swipe-refreshable list of feed entries and can interleave banner rectangle or native
 * ads, based on a subscription preference and remote config. onCreateView inflates the views and
 * builds the FeedAdapter. onViewCreated then wraps that adapter in at most one ad adapter, creates
 * the view model, observes the entries and the WorkManager refresh tags, and starts the first
 * load. openEntry opens an entry in a web view, a custom tab or a detail activity. When the detail
 * activity returns with request 101, onActivityResult scrolls back to the stored feed or category
 * position. toAdjustedPosition and toRawPosition translate positions through whichever ad wrapper
 * is active, and ad resources are released on refresh and when the view is destroyed.
 */
package app.entrydetail;

import adindex.AdIndexConfig;
import adindex.AdViewBinder;
import adloader.AdLoaderBuilder;
import adsize.AdSizeType;
import app.feed2.FeedAdapter;
import app.util2.AppUtils;
import bannerads.AdMobAdUnit;
import bannerads.AdMobAdUnitList;
import bannerads.AdMobListAdapter;
import bannerads.AdMobListConfig;
import bannerads.AdMobLoadOption;
import config.RemoteConfig;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import nativeads.NativeAdListAdapter;
import nativeads.NativeAdLoadListener;
import nativeads.NativeAdViewAdapter;
import app.ads.PrefChangeListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import tasks.EntryOpenTask;
import app.viewmodel.EntryListViewModel;
import androidx.work.WorkManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.login.p_2;
import com.google.android.gms.internal.measurement.d2_2;
import com.welridor.app.R;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import com.welridor.app.ui.activities.feed.EntryDetailsActivity;
import com.welridor.app.ui.view.RecyclerEmptyErrorView;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Arguments read throughout are position (2 is treated as the single entry layout), feed_id,
 * cat_id, is_category, is_refresh_category and is_interstitial_loaded.
 */
public class EntryListFragment2 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
  public static final int DEFAULT_POSITION = 0;

  public Bundle pendingArgs = null;

  public FeedAdapter entryAdapter;
  /**
   * At most one of adMobAdapter and nativeAdAdapter is set by the ad setup in onViewCreated; with
   * neither set, position conversions return their input unchanged.
   */
  public AdMobListAdapter adMobAdapter;
  public NativeAdListAdapter nativeAdAdapter;
  public RecyclerEmptyErrorView entryList;
  public EntryListViewModel entryViewModel;

  public SwipeRefreshLayout swipeRefresh;
  public View emptyView;
  /**
   * Read and reset to false by openEntry on every call, and it only counts when the remote flag
   * check_interstitial_just_shown is true.
   */
  public boolean interstitialShown;

  /**
   * Registered with the preferences in onPause and unregistered in onDestroyView, so it stays
   * registered from the first pause until the view is destroyed.
   */
  public final PrefChangeListener refreshCallback = new PrefChangeListener(9, this);

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 101 is the request code openEntry uses for the detail activity; the list is scrolled back
    // only outside the single entry layout, whether that layout comes from the global setting or
    // from position 2.
    if (Integer.valueOf(requestCode).equals(101)) {
      int position = requireArguments().getInt("position");
      if (!AppUtils.isSingleEntryDetailLayout() && !Integer.valueOf(position).equals(2)) {
        int feedId = requireArguments().getInt("feed_id", -1);
        int catId = requireArguments().getInt("cat_id", -1);
        // feed_id takes precedence over cat_id, and the -1 defaults keep an absent id out of both
        // branches.
        if (feedId > 0) {
          // The stored position goes through toAdjustedPosition so the active ad wrapper's mapping
          // applies before scrolling; after the scroll the stored value is reset to 0.
          int lastPosition = toAdjustedPosition(AppUtils.getCurrentFeedPosition(requireContext(), feedId));
          // move the list to the stored position
          if (entryList != null) entryList.scrollToPosition(lastPosition);
          // reset the stored position
          AppUtils.setCurrentFeedPosition(feedId, 0, requireContext());
        } else if (catId > 0) {
          int lastPosition = toAdjustedPosition(AppUtils.getCurrentCategoryPosition(requireContext(), catId));
          // move the list to the stored position
          if (entryList != null) entryList.scrollToPosition(lastPosition);
          // reset the stored position
          AppUtils.setCurrentCategoryPosition(catId, 0, requireContext());
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_entry_list, container, false);
    swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
    entryList = rootView.findViewById(R.id.entry_list);
    emptyView = rootView.findViewById(R.id.empty_view);

    // style the progress bar
    swipeRefresh.setColorSchemeResources(AppUtils.getAppColor(requireActivity(), true));
    swipeRefresh.setProgressBackgroundColorSchemeResource(AppUtils.getAppColor(requireActivity(), false));
    swipeRefresh.setOnRefreshListener(this);

    // list adapter
    entryAdapter = new FeedAdapter(requireActivity(), this);
    entryAdapter.notifyDataSetChanged();

    int position = requireArguments().getInt("position");
    // disable swipe-to-refresh in single layout
    swipeRefresh.setEnabled(!Integer.valueOf(position).equals(2));

    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Same teardown as onRefresh: the banner config is destroyed and its loaded ads and units
    // cleared, and the native loader is destroyed.
    if (null != adMobAdapter) {
      AdMobListConfig config = adMobAdapter.config;
      config.destroy();
      config.loadedAds.clear();
      config.adUnits.clear();
    }

    if (null != nativeAdAdapter) {
      nativeAdAdapter.adLoader.destroy();
    }

    AppUtils.unregisterPrefsListener(requireContext(), refreshCallback);
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    // Ads resume before super.onResume, mirroring onPause, which pauses them after super.onPause.
    if (adMobAdapter != null) adMobAdapter.resumeAds();
    super.onResume();
    if (swipeRefresh != null) {
      // CategoryRefreshRunnable with mode 0 runs about 250 ms later on an animation frame, and
      // only when swipeRefresh exists, since it is set in onCreateView.
      swipeRefresh.postOnAnimationDelayed(new CategoryRefreshRunnable(this, 0), 250);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (adMobAdapter != null) adMobAdapter.pauseAds();
    AppUtils.registerPrefsListener(requireContext(), refreshCallback);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Context context = requireContext();
    // Initialize ads adapter if there are ads to show
    boolean add_admob_ads = false;
    // Subscribers, meaning has_subscription is true in the package's default preferences file, get
    // no ads; otherwise the ad type comes from default_admob_ad_type_entry_list.
    if (!context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getBoolean("has_subscription", false)) {
      int position = requireArguments().getInt("position");
      int feedId = requireArguments().getInt("feed_id", -1);
      boolean isLoadCategory = requireArguments().getBoolean("is_refresh_category");
      // The single layout, feed lists and refreshing-category lists need only the ad type to
      // match, while plain category lists also need show_ads_entry_list_categories to be true.
      if (Integer.valueOf(position).equals(2) || feedId > 0 || isLoadCategory) {
        // single entry layout / feed entry list / refreshing category
        add_admob_ads = "rectangle".equals(RemoteConfig.getInstance().getString("default_admob_ad_type_entry_list"));
      } else {
        // category entry list
        add_admob_ads = "rectangle".equals(RemoteConfig.getInstance().getString("default_admob_ad_type_entry_list"))
            && RemoteConfig.getInstance().getBoolean("show_ads_entry_list_categories");
      }
    }
    if (add_admob_ads) {
      // ads enabled
      setupRecyclerViewAdMobAdapter(requireActivity(), entryAdapter);
    } else {
      // The "rectangle" check takes priority; the same checks repeat with "native" only when
      // banner ads are off, so at most one ad wrapper is built.
      boolean add_native_ads = false;
      if (!context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getBoolean("has_subscription", false)) {
        int position = requireArguments().getInt("position");
        int feedId = requireArguments().getInt("feed_id", -1);
        boolean isLoadCategory = requireArguments().getBoolean("is_refresh_category");
        if (Integer.valueOf(position).equals(2) || feedId > 0 || isLoadCategory) {
          // single entry layout / feed entry list / refreshing category
          add_native_ads = "native".equals(RemoteConfig.getInstance().getString("default_admob_ad_type_entry_list"));
        } else {
          // category entry list
          add_native_ads = "native".equals(RemoteConfig.getInstance().getString("default_admob_ad_type_entry_list"))
              && RemoteConfig.getInstance().getBoolean("show_ads_entry_list_categories");
        }
      }
      if (add_native_ads) {
        // setup native ads
        setupNativeAdAdapter(requireActivity(), entryAdapter);
      } else {
        // no ads
        setupRecyclerView(entryAdapter);
      }
    }

    // initialize view model
    entryViewModel = new ViewModelProvider(this).get(EntryListViewModel.class);
    // Arguments must reach the view model before anything observes or loads, because loadEntries
    // relies on entryViewModel already existing.
    entryViewModel.setArgs(requireArguments());

    // observe entry list
    entryViewModel.entries.observe(getViewLifecycleOwner(), new p_2(15, this));

    // observe refresh work info
    int catId = requireArguments().getInt("cat_id");
    // Tags are built by appending the id, for example cat_id 7 gives
    // "tag_cat_feeds_refresh_work7"; here the ids default to 0, not -1, so an absent id yields a
    // tag ending in 0.
    String categoryTag = "tag_cat_feeds_refresh_work" + catId;
    WorkManager instance = entryViewModel.workQueue;
    instance.getWorkInfosByTagLiveData(categoryTag).observe(getViewLifecycleOwner(), new CategoryRefreshObserver(this, catId, 0));

    // observe feed refresh work info
    int feedId = requireArguments().getInt("feed_id");
    String feedTag = "tag_feed_refresh_work" + feedId;
    // The final argument 1 marks the feed observer, and 0 marks the category observer above.
    instance.getWorkInfosByTagLiveData(feedTag).observe(getViewLifecycleOwner(), new CategoryRefreshObserver(this, feedId, 1));

    // load entries
    loadEntries(true);
  }

  /**
   * Releases the current ads before forcing a reload, so that a non-initial load always refreshes
   * the feed or category.
   */
  @Override public void onRefresh() {
    // release ads
    if (null != adMobAdapter) {
      AdMobListConfig config = adMobAdapter.config;
      config.destroy();
      config.loadedAds.clear();
      config.adUnits.clear();
    }

    // release native ads
    if (null != nativeAdAdapter) {
      nativeAdAdapter.adLoader.destroy();
    }

    // refresh entry list
    loadEntries(false);
  }

  /**
   * Opens one entry described by its bundle: in a web view or custom tab when is_open_in_browser
   * is set, otherwise in a detail activity started for result 101.
   */
  public void openEntry(Bundle args) {
    Intent intent = new Intent();
    int position = args.getInt("position");
    int id = args.getInt("entry_id");
    String title = args.getString("title");
    String link = args.getString("b_url");
    boolean openInBrowser = args.getBoolean("is_open_in_browser");

    // check if interstitial ad is loaded
    boolean interstitial_loaded = (RemoteConfig.getInstance().getBoolean("check_interstitial_just_shown") && interstitialShown)
        || requireArguments().getBoolean("is_interstitial_loaded");
    // The flag is consumed here, so a just-shown interstitial counts for one open only.
    interstitialShown = false;

    if (openInBrowser) {
      // The custom web view receives the entry id, URL and interstitial flag, while the custom tab
      // receives only the link.
      if (AppUtils.isCustomWebviewEnabled()) {
        Bundle bundle = new Bundle();
        bundle.putInt("entry_id", id);
        bundle.putString("b_url", link);
        bundle.putBoolean("is_interstitial_loaded", interstitial_loaded);
        AppUtils.openWebView(requireActivity(), bundle);
      } else {
        // fallback: open the plain link
        AppUtils.openCustomTab(requireActivity(), link);
      }

      // handle the entry in background
      Executor executor = Executors.newSingleThreadExecutor();
      Executors.newFixedThreadPool(3);
      new Handler(Looper.getMainLooper());
      // EntryOpenTask runs with the entry id and mode 7 on a single-thread executor; shutdown lets
      // the queued task finish and then ends the thread.
      executor.execute(new EntryOpenTask(this, id, 7));
      ((java.util.concurrent.ExecutorService) executor).shutdown();
    } else {
      // The single layout activity is used when either the global setting or position 2 asks for
      // it, and it is told so through is_single_layout.
      if (AppUtils.isSingleEntryDetailLayout() || Integer.valueOf(position).equals(2)) {
        intent.setClass(requireContext(), EntryDetailActivity.class);
        intent.putExtra("is_single_layout", true);
      } else {
        intent.setClass(requireContext(), EntryDetailsActivity.class);
      }
      intent.putExtra("i_bundle", args);
      intent.putExtra("is_interstitial_loaded", interstitial_loaded);
      // The original bundle travels as i_bundle, and 101 is what onActivityResult matches to
      // restore the scroll position.
      startActivityForResult(intent, 101);
    }
    pendingArgs = null; // cleanup

    d2_2.v(requireContext(), title, link, "n");
  }

  /**
   * Loads the entry list through the view model
   */
  public void loadEntries(boolean initialLoad) {
    int position = requireArguments().getInt("position");
    int feedId = requireArguments().getInt("feed_id", -1);
    int catId = requireArguments().getInt("cat_id", -1);
    boolean isCategory = requireArguments().getBoolean("is_category");
    boolean isLoadCategory = requireArguments().getBoolean("is_refresh_category");

    // no initial loading for single layout
    if (null != entryViewModel) {
      // On the initial load, a feed or category is refreshed only if AppUtils reports it not yet
      // refreshed, and a category only when is_refresh_category is set; position 2 never loads.
      if (initialLoad) {
        if (!Integer.valueOf(position).equals(2)) {
          if (feedId > 0) {
            if (!AppUtils.isFeedRefreshed(requireContext(), feedId)) entryViewModel.refreshFeed(feedId);
          } else if (isLoadCategory && !AppUtils.isCategoryRefreshed(requireContext(), catId)) {
            entryViewModel.refreshCategory(catId, isCategory);
          }
        }
      } else if (!Integer.valueOf(position).equals(2)) {
        if (feedId > 0) {
          // load only the specified feed
          entryViewModel.refreshFeed(feedId);
        } else {
          // With no feed id this branch runs even when cat_id is absent, passing -1 to the view
          // model.
          entryViewModel.refreshCategory(catId, isCategory);
        }
      }
    }
  }

  /**
   * Maps a position to an adapter position using the active wrapper's index config and its current
   * ad count; with no wrapper, or if the mapping throws, the input is returned as is.
   */
  public int toAdjustedPosition(int position) {
    try {
      if (adMobAdapter != null) {
        position = adMobAdapter.indexConfig.toAdapterPosition(position, adMobAdapter.config.getLoadedCount());
      } else if (nativeAdAdapter != null) {
        position = nativeAdAdapter.indexConfig.toAdapterPosition(position, nativeAdAdapter.getAdCount());
      }
    } catch (Exception e) {/* ignored*/}
    return position;
  }

  /**
   * Inverse of toAdjustedPosition, which also needs the content item count; the native branch is
   * skipped while its loader holds no ads, leaving the position unchanged.
   */
  public int toRawPosition(int position) {
    try {
      if (adMobAdapter != null) {
        position = adMobAdapter.indexConfig.toOriginalPosition(position, adMobAdapter.config.getLoadedCount(), adMobAdapter.contentAdapter.getItemCount());
      } else if (nativeAdAdapter != null && nativeAdAdapter.adLoader.getCount() != 0) {
        position = nativeAdAdapter.indexConfig.toOriginalPosition(position, nativeAdAdapter.getAdCount(), nativeAdAdapter.contentAdapter.getItemCount());
      }
    } catch (Exception e) {/* ignored*/}
    return position;
  }

  /** Setup normal recycler view adapter */
  public void setupRecyclerView(RecyclerView.Adapter adapter) {
    entryList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
    entryList.setItemAnimator(new DefaultItemAnimator());
    entryList.setAdapter(adapter);
    entryList.setEmptyView(emptyView);
  }

  /** Setup AdMob ads adapter */
  private void setupRecyclerViewAdMobAdapter(FragmentActivity activity, FeedAdapter adapter) {
    try {
      String[] adUnits = new String[]{""};

      String adUnit = RemoteConfig.getInstance().getString("admob_banner_id_rectangle_entry_list");
      // The ad unit id falls back from remote config to AppUtils' rectangle id and then to a fixed
      // literal, so it is never empty.
      if (TextUtils.isEmpty(adUnit)) adUnit = AppUtils.getAdmobBannerRectangleId(activity);
      if (TextUtils.isEmpty(adUnit)) adUnit = "ca-app-pub-00xxxxx00xxxxx00/00xx00xx00";

      AdMobListAdapter listAdapter = new AdMobListAdapter();
      AdIndexConfig options = new AdIndexConfig(11);
      listAdapter.indexConfig = options;
      listAdapter.loadOption = new AdMobLoadOption(0);
      new AdLoaderBuilder(listAdapter, activity);

      // item position
      int itemPosition = (int) RemoteConfig.getInstance().getNumber("first_ad_index_entry_list");
      // The (int) cast truncates, and values of 0 or less fall back to defaults; for example
      // first_ad_index_entry_list 0 gives position 2 and 5 gives 5, with the interval defaulting
      // to 10 and the ad limit to 3.
      options.firstPosition = itemPosition > 0 ? itemPosition : 2;
      // item interval
      int itemInterval = (int) RemoteConfig.getInstance().getNumber("num_of_data_between_ads_entry_list");
      options.interval = itemInterval > 0 ? itemInterval : 10;
      // max ads
      int adsLimit = (int) RemoteConfig.getInstance().getNumber("ads_limit_entry_list");
      options.maxAds = adsLimit > 0 ? adsLimit : 3;

      // ad unit id
      AdMobListConfig config = listAdapter.config;
      AdMobAdUnit unit = new AdMobAdUnit();
      AdMobAdUnitList units = config.adUnits;
      // The sole existing unit is reused when the config holds exactly one, otherwise a new unit
      // is used; it receives the id and becomes the only unit.
      if (units.size() == 1) unit = units.getFirst();
      unit.adUnitId = adUnit;
      listAdapter.config.setAdUnits(Collections.singletonList(unit));
      listAdapter.config.extraIds.clear();
      listAdapter.config.extraIds.add(adUnits[0]);

      // ad size
      AdSizeType adSize = AdSizeType.RECTANGLE;
      AdMobListConfig sizeConfig = listAdapter.config;
      AdMobAdUnit sizedUnit = new AdMobAdUnit(null, null);
      AdMobAdUnitList sizedUnits = sizeConfig.adUnits;
      // Same reuse rule for the size: with exactly one unit in the config, that unit gets
      // RECTANGLE, otherwise a new unit does.
      if (sizedUnits.size() == 1) sizedUnit = sizedUnits.getFirst();
      sizedUnit.adSize = adSize;
      listAdapter.config.setAdUnits(Collections.singletonList(sizedUnit));

      listAdapter.contentAdapter = adapter;
      // The observer is attached to the content adapter before prepare and loadAds, and it shares
      // the same index config and ad config.
      adapter.registerAdapterDataObserver(new NativeAdLoadListener(listAdapter, options, listAdapter.config));
      listAdapter.prepare();
      listAdapter.loadOption = new AdMobLoadOption(1);
      if (listAdapter.config.adUnits.size() == 0) listAdapter.config.setAdUnits(null);
      listAdapter.loadAds(2);
      // Assigned only once loading has started without throwing; on any exception the field stays
      // null and the plain adapter is shown.
      adMobAdapter = listAdapter;

      // setup recycler view
      setupRecyclerView(listAdapter);
    } catch (Exception e) {
      // fallback: use unmodified adapter
      setupRecyclerView(adapter);
    }
  }

  /** Setup AdMob native ads adapter */
  private void setupNativeAdAdapter(FragmentActivity activity, FeedAdapter adapter) {
    try {
      getString(R.string.entry_list_native_ad);

      // setup native ads adapter
      String adUnit = RemoteConfig.getInstance().getString("admob_native_id_entry_list");
      // Unlike the banner path there is no literal fallback here, so the id can still be empty.
      if (TextUtils.isEmpty(adUnit)) adUnit = AppUtils.getAdmobNativeId(activity);

      // Assigned before the rest of the setup, so the field is non-null even if a later step
      // throws and the catch shows the plain adapter.
      nativeAdAdapter = new NativeAdListAdapter(activity, adUnit);

      // item position
      int itemPosition = (int) RemoteConfig.getInstance().getNumber("first_ad_index_entry_list");
      // Uses the same remote keys and defaults as the banner path: first ad at 2, one ad every 10
      // items, at most 3 ads.
      nativeAdAdapter.indexConfig.firstPosition = (itemPosition > 0 ? itemPosition : 2);
      // item interval
      int itemInterval = (int) RemoteConfig.getInstance().getNumber("num_of_data_between_ads_entry_list");
      nativeAdAdapter.indexConfig.interval = (itemInterval > 0 ? itemInterval : 10);
      // max ads
      int adsLimit = (int) RemoteConfig.getInstance().getNumber("ads_limit_entry_list");
      nativeAdAdapter.indexConfig.maxAds = (adsLimit > 0 ? adsLimit : 3);

      // native ad view adapter
      AdViewBinder viewAdapter = new NativeAdViewAdapter(2);
      // Native ads are inflated from art_list_native_item through this binder.
      viewAdapter.layoutRes = R.layout.art_list_native_item;
      nativeAdAdapter.viewBinder = viewAdapter;

      // we're ready to set up the RecyclerView.
      nativeAdAdapter.setContentAdapter(adapter);
      setupRecyclerView(nativeAdAdapter);
    } catch (Exception e) {
      // fallback: use unmodified adapter
      setupRecyclerView(adapter);
    }
  }
}
