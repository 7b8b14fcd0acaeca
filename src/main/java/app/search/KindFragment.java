/*
 * Lists the videos of one kind from the local database as a paged list, optionally with AdMob
 * rectangle banners or native ads mixed in, and starts refresh and load-more work through
 * WorkManager. onCreateView reads the kind id, unique id and channel flag, then builds the views
 * and the video adapter. onViewCreated picks the adapter for the RecyclerView and gets
 * KindVideoViewModel. It then builds a LiveData of paged videos with a LoadMoreCallback as
 * boundary callback, adds it as a source of the view model's kindState, and attaches FeedObserver
 * instances for the list, refresh work and load-more work. onDestroyView tears down the ads and
 * removes that source again. Pull to refresh clears the stored page token and asks the view model
 * to refresh.
 */
package app.search;

import app.ads.AdIndexConfig;
import app.ads.AdLoaderBuilder;
import app.ads.AdMobAdUnit;
import app.ads.AdMobListAdapter;
import app.ads.AdMobListConfig;
import app.ads.AdMobLoadOption;
import app.ads.AdSizeType;
import app.ads.NativeAdListAdapter;
import app.ads.NativeAdLoadListener;
import app.ads.NativeAdViewAdapter;
import app.ads.PrefChangeListener;
import config.RemoteConfig;
import data.AppComponent;
import app.feed.EmptyRetryListener;
import app.ui.adapter.VideoListAdapter;
import androidx.core.content.ContextCompat;
import com.google.android.gms.internal.measurement.d2_2;
import app.util2.AppUtils;
import app.youtube.KindVideoViewModel;
import app.youtube.LoadMoreCallback;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.view.RecyclerEmptyErrorView;

import java.util.Collections;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class KindFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MenuProvider {

    /**
     * Kind id used when neither saved state nor the arguments hold one.
     */
    public static final int DEFAULT_KIND = 0;

    public VideoListAdapter adapter;
    public ProgressBar progressBar;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerEmptyErrorView recyclerView;
    /**
     * Selects which rows videoDao returns and is appended to both WorkManager tags, so each kind's
     * fragment watches only its own work.
     */
    public int kindId;
    public String uniqueId;
    /**
     * Defaults to 1 when missing. A value of 1 hides channel names and gives LoadMoreCallback a
     * last argument of 0; any other value gives 1.
     */
    public int isChannel;
    public KindVideoViewModel viewModel;
    /** This view's paged list, a source of the view model's kindState until the view is destroyed. */
    public LiveData pagedVideos;

    /**
     * Registered with AppUtils in every onResume and unregistered in onDestroyView.
     */
    public final PrefChangeListener reloadCallback = new PrefChangeListener(14, this);
    /**
     * Bundle that FeedRunnable's default mode passes to openVideo; openVideo sets it back to null.
     */
    public Bundle pendingVideo = null;
    /**
     * Set only when the rectangle banner path completes. When it is non-null, pause, resume,
     * teardown and getAdjustedPosition act on banners.
     */
    public AdMobListAdapter adMobManager;
    /**
     * Assigned at the start of the native path, before its placement settings are applied.
     */
    public NativeAdListAdapter nativeAdManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Saved state takes priority over the arguments, so a recreated fragment keeps the kind it
        // was showing. With neither, the fields keep their Java defaults: 0, null and 0.
        if (savedInstanceState != null) {
            this.kindId = savedInstanceState.getInt("kind_id", DEFAULT_KIND);
            this.uniqueId = savedInstanceState.getString("unique_id", "");
            this.isChannel = savedInstanceState.getInt("is_channel", 1);
        } else if (this.getArguments() != null) {
            this.kindId = this.getArguments().getInt("kind_id", DEFAULT_KIND);
            this.uniqueId = this.getArguments().getString("unique_id", "");
            this.isChannel = this.getArguments().getInt("is_channel", 1);
        }

        this.refreshLayout = view.findViewById(R.id.swipeContainer);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.emptyView = view.findViewById(R.id.no_item_layout);
        ImageView imageView = view.findViewById(R.id.empty_status_image);
        if (imageView != null) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this.requireActivity(), R.drawable.ic_lede));
        }

        if (this.refreshLayout != null) {
            this.refreshLayout.setColorSchemeResources(AppUtils.getAppColor(this.requireContext(), true));
            this.refreshLayout.setProgressBackgroundColorSchemeResource(AppUtils.getAppColor(this.requireContext(), false));
            this.refreshLayout.setOnRefreshListener(this);
        }

        // Created here so that onViewCreated can either use it directly or hand it to an ad
        // adapter.
        this.adapter = new VideoListAdapter(this.requireContext(), this);
        // Channel lists, where isChannel is 1, hide the channel name on each row.
        this.adapter.hideChannelName = this.isChannel == 1;
        this.adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = this.requireContext();
        // Subscribers get no ads. The flag comes from the default shared preferences file (package
        // name plus _preferences), and when it is true both ad branches are skipped.
        boolean hasSubscription = context.getSharedPreferences(context.getPackageName() + "_preferences", 0)
                .getBoolean("has_subscription", false);
        // Used when neither remote config nor the app settings provide an ad unit id
        String defaultAdUnitId = "ca-app-pub-00xxxxx00xxxxx00/00xx00xx00";
        // The remote config value default_admob_ad_type_module_list picks the list style:
        // rectangle gives banners, native gives native ads, and anything else gives the plain
        // list.
        if (!hasSubscription && "rectangle".equals(RemoteConfig.getInstance().getString("default_admob_ad_type_module_list"))) {
            FragmentActivity activity = this.requireActivity();
            VideoListAdapter adapter = this.adapter;
            try {
                // The ad unit id comes from remote config first, then from AppUtils, then from
                // defaultAdUnitId; an empty value at one step falls through to the next.
                String adUnitId = defaultAdUnitId;
                String configuredId = RemoteConfig.getInstance().getString("admob_banner_id_rectangle_module_list");
                if (TextUtils.isEmpty(configuredId)) {
                    configuredId = AppUtils.getAdmobBannerRectangleId(activity);
                }
                if (!TextUtils.isEmpty(configuredId)) {
                    adUnitId = configuredId;
                }

                AdMobListAdapter bannerAdapter = new AdMobListAdapter();

                AdIndexConfig adIndexConfig = new AdIndexConfig(11);
                bannerAdapter.indexConfig = adIndexConfig;
                bannerAdapter.loadOption = new AdMobLoadOption(0);
                new AdLoaderBuilder(bannerAdapter, activity);

                // Each placement value falls back when remote config gives zero or a negative
                // number: the first ad goes at index 2, with 10 items between ads and at most 3
                // ads. For example, a stored spacing of 0 gives 10.
                int firstIndex = (int) RemoteConfig.getInstance().getLong("first_ad_index_module_list");
                adIndexConfig.firstIndex = firstIndex;
                if (firstIndex <= 0) {
                    adIndexConfig.firstIndex = 2;
                }

                int spacing = (int) RemoteConfig.getInstance().getLong("num_of_data_between_ads_module_list");
                adIndexConfig.spacing = spacing;
                if (spacing <= 0) {
                    adIndexConfig.spacing = 10;
                }

                int limit = (int) RemoteConfig.getInstance().getLong("ads_limit_module_list");
                adIndexConfig.limit = limit;
                if (limit <= 0) {
                    adIndexConfig.limit = 3;
                }

                // Reuses the ad unit when the list holds exactly one, otherwise creates a new
                // unit, and then sets the chosen id on it.
                AdMobAdUnit first = bannerAdapter.config.adUnitList.size() == 1 ? bannerAdapter.config.adUnitList.first() : new AdMobAdUnit();
                first.unitId = adUnitId;
                bannerAdapter.config.setAdUnits(Collections.singletonList(first));
                bannerAdapter.config.testDevices.clear();
                bannerAdapter.config.testDevices.add("");
                AdSizeType adSizeType = AdSizeType.RECTANGLE;
                // A second pass over the same list gives the single unit the rectangle size, again
                // reusing it when the list holds exactly one.
                AdMobAdUnit adUnit = new AdMobAdUnit(null, null);
                if (bannerAdapter.config.adUnitList.size() == 1) {
                    adUnit = bannerAdapter.config.adUnitList.first();
                }
                adUnit.size = adSizeType;
                bannerAdapter.config.setAdUnits(Collections.singletonList(adUnit));
                // The banner adapter keeps the video adapter and watches its data changes through
                // NativeAdLoadListener, which uses the same index config and ad config.
                bannerAdapter.adapter = adapter;
                adapter.registerAdapterDataObserver(new NativeAdLoadListener(bannerAdapter, adIndexConfig, bannerAdapter.config));
                bannerAdapter.load();
                bannerAdapter.loadOption = new AdMobLoadOption(2);
                AdMobListConfig config = bannerAdapter.config;
                if (config.adUnitList.size() == 0) {
                    config.setAdUnits(null);
                }
                bannerAdapter.start(2);
                this.adMobManager = bannerAdapter;
                // The banner adapter, not the video adapter, becomes the RecyclerView's adapter,
                // so its rows can include ads.
                this.setupAdapter(bannerAdapter);
            } catch (Exception e) {
                this.setupAdapter(this.adapter);
            }
        } else {
            Context context2 = this.requireContext();
            hasSubscription = context2.getSharedPreferences(context2.getPackageName() + "_preferences", 0)
                    .getBoolean("has_subscription", false);
            // Reached when the subscription flag is set or the ad type is not rectangle; the flag
            // is read again, so subscribers also skip native ads.
            if (!hasSubscription && "native".equals(RemoteConfig.getInstance().getString("default_admob_ad_type_module_list"))) {
                FragmentActivity activity = this.requireActivity();
                VideoListAdapter videoAdapter = this.adapter;
                try {
                    String adUnitId = defaultAdUnitId;
                    String configuredId = RemoteConfig.getInstance().getString("admob_native_id_module_list");
                    if (TextUtils.isEmpty(configuredId)) {
                        configuredId = AppUtils.getAdmobNativeId(activity);
                    }

                    if (!TextUtils.isEmpty(configuredId)) {
                        adUnitId = configuredId;
                    }

                    this.nativeAdManager = new NativeAdListAdapter(activity, adUnitId);
                    int configValue = (int) RemoteConfig.getInstance().getLong("first_ad_index_module_list");
                    if (configValue <= 0) {
                        configValue = 2;
                    }

                    // Uses the same fallbacks as the banner path: index 2, spacing 10 and a limit
                    // of 3.
                    this.nativeAdManager.indexConfig.firstIndex = configValue;
                    configValue = (int) RemoteConfig.getInstance().getLong("num_of_data_between_ads_module_list");
                    if (configValue <= 0) {
                        configValue = 10;
                    }

                    this.nativeAdManager.indexConfig.spacing = configValue;
                    configValue = (int) RemoteConfig.getInstance().getLong("ads_limit_module_list");
                    if (configValue <= 0) {
                        configValue = 3;
                    }

                    this.nativeAdManager.indexConfig.limit = configValue;
                    NativeAdViewAdapter viewAdapter = new NativeAdViewAdapter(4);
                    viewAdapter.layoutId = R.layout.layout_adv_list_item;
                    this.nativeAdManager.viewAdapter = viewAdapter;
                    // The native manager takes the video adapter and then goes to the RecyclerView
                    // in its place. An exception falls back to the bare video list, as on the
                    // banner path.
                    this.nativeAdManager.attach(videoAdapter);
                    this.setupAdapter(this.nativeAdManager);
                } catch (Exception e) {
                    this.setupAdapter(this.adapter);
                }
            } else {
                this.setupAdapter(this.adapter);
            }
        }

        this.recyclerView.setOnRetryListener(new EmptyRetryListener(1, this));
        // Builds the same key that ViewModelProvider.get(Class) uses by default. The view model
        // therefore lives in this fragment's store and is shared by every view the fragment
        // creates.
        ViewModelStore store = this.getViewModelStore();
        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = this.getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, defaultViewModelCreationExtras);
        KClass<KindVideoViewModel> modelClass = JvmClassMappingKt.getKotlinClass(KindVideoViewModel.class);
        String canonicalName = modelClass.getQualifiedName();
        KindVideoViewModel vm;
        if (canonicalName != null) {
            vm = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), KindVideoViewModel.class);
        } else {
            // Local and anonymous classes have no qualified name, so no key can be built for them.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        this.viewModel = vm;
        AppComponent appComponent = vm.repository;
        int kindId = this.kindId;
        String unique = this.uniqueId;
        // Reduces the flag to 1 or 0; for example, a stored 2 counts as not a channel.
        int isChannel = this.isChannel == 1 ? 1 : 0;
        DataSource.Factory dataSourceFactory;
        LoadMoreCallback callback;
        // Both branches use the same DAO query; only the last argument to LoadMoreCallback
        // differs, 0 for channels and 1 otherwise.
        if (isChannel != 0) {
            dataSourceFactory = ((AppDatabase) appComponent.database).videoDao().getVideosByKind(kindId);
            callback = new LoadMoreCallback(vm, kindId, unique, 0);
        } else {
            dataSourceFactory = ((AppDatabase) appComponent.database).videoDao().getVideosByKind(kindId);
            callback = new LoadMoreCallback(vm, kindId, unique, 1);
        }

        // Pages hold 50 rows, and the first load asks for 50 as well. The next page is fetched
        // once the user is within 10 rows of the loaded end. With placeholders off, the list size
        // is only the rows loaded so far.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setPageSize(50)
                .setPrefetchDistance(10)
                .setInitialLoadSizeHint(50)
                .setEnablePlaceholders(false)
                .build();
        // Database pages load on the view model's single-thread executor. The boundary callback is
        // called when the database has no more rows at the end, or none at all.
        LiveData pagedVideos = new LivePagedListBuilder(dataSourceFactory, pagedListConfig)
                .setBoundaryCallback(callback)
                .setFetchExecutor(vm.executor.singleThreadExecutor)
                .build();
        MediatorLiveData kindState = vm.kindState;
        // kindState passes each new PagedList through unchanged. Because kindState lives in the
        // view model, each new view adds its own source here.
        kindState.addSource(pagedVideos, kindState::setValue);
        this.pagedVideos = pagedVideos;

        // Every observer uses the view lifecycle, so it stops with the view. Modes 0, 1 and 2 pick
        // FeedObserver's list, refresh and load-more branches.
        this.viewModel.kindState.observe(this.getViewLifecycleOwner(), new FeedObserver(this, 0));
        // Tags end in the kind id; for example, kind 5 watches tag_kind_video_refresh_work5 and
        // tag_kind_load_more_work5.
        this.viewModel.workManager.getWorkInfosByTagLiveData("tag_kind_video_refresh_work".concat(String.valueOf(this.kindId)))
                .observe(this.getViewLifecycleOwner(), new FeedObserver(this, 1));
        this.viewModel.workManager.getWorkInfosByTagLiveData("tag_kind_load_more_work".concat(String.valueOf(this.kindId)))
                .observe(this.getViewLifecycleOwner(), new FeedObserver(this, 2));
        // The menu provider is tied to the view lifecycle, so the activity drops it when this view
        // is destroyed.
        this.requireActivity().addMenuProvider(this, this.getViewLifecycleOwner());
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the scroll position saved by onSaveInstanceState. This needs the layout manager
        // that setupAdapter set during onViewCreated, which runs before this callback.
        if (savedInstanceState != null && this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            Parcelable recyclerViewState = savedInstanceState.getParcelable("parcelable.recycler.layout");
            this.recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }

    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // The Search item opens the YouTube search screen, whose own search box takes the query.
        if (item.getItemId() == R.id.Search) {
            AppUtils.openYoutubeSearch(requireActivity(), new Bundle());
            return true;
        }
        return false;
    }

    @Override
    public final void onRefresh() {
        if (this.viewModel != null) {
            // Resets this kind's stored next-page token to empty before refreshing. Nothing
            // happens until onViewCreated has set viewModel.
            AppUtils.setYoutubeNextPageTokenAt(requireContext(), "", this.kindId);
            KindVideoViewModel model = this.viewModel;
            int kindId = this.kindId;
            this.viewModel.refreshKindVideos(this.uniqueId, this.isChannel == 1, this.kindId);
        }
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // onCreateMenu adds no items, so the Search item has to come from a menu inflated
        // elsewhere; it is made visible whenever the menu is prepared.
        MenuItem menuItem = menu.findItem(R.id.Search);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
    }

    /**
     * Called from onViewCreated with the ad adapter or the plain video adapter. It also installs
     * the layout manager that saving and restoring the scroll state depend on.
     */
    public final void setupAdapter(RecyclerView.Adapter adapter) {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setEmptyView(this.emptyView);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreateView reads back. The scroll state is added only when
        // the list and its layout manager exist.
        outState.putInt("kind_id", this.kindId);
        outState.putString("unique_id", this.uniqueId);
        outState.putInt("is_channel", this.isChannel);
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            outState.putParcelable("parcelable.recycler.layout", this.recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public final void onPause() {
        // Banner ads pause before super.onPause and resume after super.onResume.
        AdMobListAdapter adapter = this.adMobManager;
        if (adapter != null) {
            adapter.pause();
        }

        super.onPause();
        if (this.refreshLayout != null) {
            // Stops the refresh spinner 250 ms later with FeedRunnable mode 0, the same call a
            // finished refresh makes.
            this.refreshLayout.postOnAnimationDelayed(new FeedRunnable(this, 0), 250L);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        AdMobListAdapter adapter = this.adMobManager;
        if (adapter != null) {
            adapter.resume();
        }

        AppUtils.registerPrefsListener(this.requireContext(), this.reloadCallback);
    }

    @Override
    public final void onDestroyView() {
        // Destroys the loaded banner ads and empties the loaded-ad and ad-unit lists held by the
        // config.
        AdMobListAdapter adapter = this.adMobManager;
        if (adapter != null) {
            AdMobListConfig config = adapter.config;
            config.destroyAds();
            config.loadedAds.clear();
            config.adUnitList.clear();
        }

        NativeAdListAdapter nativeAdListAdapter = this.nativeAdManager;
        if (nativeAdListAdapter != null) {
            nativeAdListAdapter.nativeAds.destroyAds();
        }

        // Detaches this view's paged list from the shared kindState, so a later view's list is the
        // only one feeding it. This needs viewModel to have been set in onViewCreated.
        this.viewModel.kindState.removeSource(this.pagedVideos);
        super.onDestroyView();
        // Runs after super.onDestroyView; requireContext still works because the fragment stays
        // attached through onDestroyView.
        AppUtils.unregisterPrefsListener(this.requireContext(), this.reloadCallback);
    }

    /**
     * Maps a position through the active ad manager's index config, using that manager's ad count
     * and its wrapped adapter's item count. Banners are checked first, and native ads only once
     * they hold at least one ad. With no ads, or on any exception, the position comes back
     * unchanged.
     */
    public final int getAdjustedPosition(int position) {
        try {
            AdMobListAdapter adMobAdapter = this.adMobManager;
            if (adMobAdapter != null) {
                return adMobAdapter.indexConfig.adjust(position, adMobAdapter.config.getAdCount(),
                        this.adMobManager.adapter.getItemCount());
            }
            NativeAdListAdapter nativeAdapter = this.nativeAdManager;
            if (nativeAdapter != null && nativeAdapter.nativeAds.size() != 0) {
                NativeAdListAdapter nativeManager = this.nativeAdManager;
                position = nativeManager.indexConfig.adjust(position, nativeManager.getAdCount(),
                        this.nativeAdManager.adapter.getItemCount());
            }
        } catch (Exception e) {
            // ignore
        }

        return position;
    }

    public final void openVideo(Bundle bundle) {
        String title;
        boolean isLive = bundle.getBoolean("is_live");
        String videoId = bundle.getString("videoId");
        String channelId = bundle.getString("channelId");
        title = bundle.getString("title");
        // The short video link is the default. A live item with a non-empty channel id uses the
        // embedded live-stream page for that channel, with autoplay on.
        String url = "https://youtu.be/" + videoId;
        if (isLive && !TextUtils.isEmpty(channelId)) {
            url = "https://www.youtube-nocookie.com/embed/live_stream?channel=" + channelId + "&autoplay=1&rel=0";
        }
        // The cast requires the fragment to be hosted in MainActivity.
        boolean interstitialLoaded = ((MainActivity) requireActivity()).isInterstitialReady();

        Bundle args = new Bundle();
        args.putString("b_url", url);
        args.putBoolean("is_interstitial_loaded", interstitialLoaded);
        AppUtils.playYoutube(requireActivity(), args);
        this.pendingVideo = null;
        d2_2.v(requireContext(), title, url, "c");
    }
}
