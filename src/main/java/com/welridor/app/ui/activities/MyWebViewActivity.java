/*
 * Shows one web page in a WebView with pull-to-refresh, a long-press image menu and a share
 * dialog, and places banner and interstitial ads around it as remote config chooses. onCreate
 * restores pageBundle from the saved state or the launching intent, then sets up the WebView and
 * its clients. It then loads the page, the banners, an interstitial and a delayed interstitial
 * reload, in that order. pageBundle is the shared page state: loadPage reads its "b_url",
 * updatePageInfo rewrites the title and URL, and the menu and onSaveInstanceState read it back.
 * Banners and interstitials are requested only while the "has_subscription" preference is false,
 * and onDestroy releases the ads, the handler and the WebView.
 */
package com.welridor.app.ui.activities;

import config.RemoteConfig;

import androidx.preference.PreferenceManager;

import androidx.appcompat.app.ActionBar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.internal.ads.Km;
import com.google.android.material.appbar.AppBarLayout;

import com.welridor.app.R;

import com.google.android.gms.ads.AdRequest;


import app.ads.ActivityCleanupTask;
import app.ads.BaseActivity;
import app.ads.CallbackRegistry;
import app.ads.DownloadStartListener;
import app.ads.PrefChangeListener;
import app.ads.WebViewMenuItemListener;
import app.ads.WebViewProgressClient;
import app.ads.MultiWebViewClient;

import app.legal.ShareDialogFragment;

import app.tasks.TaskRunner;

import app.util2.AdViews;
import app.util2.AppUtils;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;


/**
 * Acting as its own refresh listener lets the swipe gesture reload whatever page the WebView is
 * showing now, through onRefresh.
 */
public class MyWebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Registered with the app preferences in onResume and unregistered in onDestroy.
     */
    public final PrefChangeListener subscriptionListener = new PrefChangeListener(2, this);
    /**
     * Attached to the WebView in onResume and detached in onStop, so downloads are handled only
     * while the activity is started.
     */
    public final DownloadStartListener downloadListener = new DownloadStartListener(0, this);
    public AppBarLayout appBarLayout;

    public boolean isHomeNavigation = false;

    /**
     * Each ad slot has one AdMob field and one Facebook field, and loadBannerAds fills at most one
     * of each pair per call. The clear methods null the Facebook fields after destroying them, but
     * they leave the AdMob fields set.
     */
    public com.google.android.gms.ads.AdView admobBannerTop;
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;

    public AdView facebookBannerTop;
    public InterstitialAd facebookInterstitial;

    public com.google.android.gms.ads.AdView admobBannerBottom;
    public AdView facebookBannerBottom;

    /**
     * Never null once onCreate has run. The keys read here are "b_url", "title", "thumb_url",
     * "post_id" and "is_interstitial_loaded".
     */
    public Bundle pageBundle;
    public ActionBar actionBar;
    public NestedScrollView nestedScrollView;
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    public WebViewProgressClient chromeClient;

    public com.google.android.gms.ads.AdView admobBannerSide;
    public AdView facebookBannerSide;

    /**
     * isInterstitialLoaded, when true, makes the next loadInterstitial call skip its load and
     * reset the flag. isGoHome, when true, stops every interstitial load.
     */
    public boolean isInterstitialLoaded, isGoHome;

    public int savedOrientation;
    public int savedUiVisibility;
    public int savedScrollY;
    public String currentUrl;

    /**
     * Null whenever no delayed interstitial load is queued.
     */
    public Handler autoLoadHandler;

    /**
     * A download URL held back while an interstitial is shown; opened once the ad closes.
     */
    public String pendingUrl;

    /**
     * Reads a remote-config string and passes it through AppUtils.joinItems. The result runs in
     * the current page as JavaScript with no result callback. An empty result runs nothing, and
     * any exception is swallowed, so a bad config value cannot break page handling.
     */
    public static void injectErrorScript(MyWebViewActivity activity, WebView webView) {
        try {
            String errorScript = RemoteConfig.getInstance().getString("webview_error_javascript_json");
            String script = AppUtils.joinItems(errorScript);
            if (!TextUtils.isEmpty(script)) {
                webView.evaluateJavascript(script, null);
            }
        } catch (Exception ignored) {}
    }

    // Answers a request with an empty response when its URL matches the configured disallow list.
    public static WebResourceResponse blockDisallowedUrl(MyWebViewActivity activity, WebResourceRequest request) {
        try {
            // The stream holds zero bytes, so a blocked request reaches the page as an empty text
            // response.
            ByteArrayInputStream emptyStream = new ByteArrayInputStream("".getBytes());
            String url = request.getUrl().toString();
            String disallowedWords = RemoteConfig.getInstance().getString("webview_disallow_urls_json");
            // An empty or missing disallow list blocks nothing.
            if (!TextUtils.isEmpty(disallowedWords) && AppUtils.containsAnyWord(url, disallowedWords)) {
                return new WebResourceResponse("text/plain", "UTF-8", emptyStream);
            }
        } catch (Exception ignored) {}
        // Null tells the WebView to load the request normally, and the same happens when reading
        // the config throws.
        return null;
    }

    public static void updatePageInfo(MyWebViewActivity activity, WebView webView, String url) {
        String title = webView.getTitle();
        activity.pageBundle.putString("title", title);
        activity.pageBundle.putString("b_url", url);
        activity.pageBundle.putString("thumb_url", "");

        // Falls back to the full URL when it cannot be parsed
        String host = url;
        try {
            host = new URL(url).getHost();
            if (host.startsWith("www.")) host = host.substring(4);
        } catch (Exception ignored) {}

        if (activity.actionBar != null) {
            activity.actionBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
            activity.actionBar.setSubtitle(host);
        }
    }

    @Override
    public final void onRefresh() {
        // Reloads the page on screen, which can differ from the starting "b_url".
        loadPage(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        AppUtils.applyThemeToActivity(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_webview);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Only tablets get full-sensor rotation, and phones keep the orientation declared
        // elsewhere.
        if (AppUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        appBarLayout = findViewById(R.id.app_bar_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar supportActionBar = getSupportActionBar();
        actionBar = supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        // A fresh launch reads the intent extras. After recreation the saved bundle wins, so the
        // URL and title written by updatePageInfo survive. An intent without the page bundle
        // leaves pageBundle empty.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                pageBundle = intent.getBundleExtra("i_bundle");
                isGoHome = intent.getBooleanExtra("is_go_home", false);
            }
        } else {
            pageBundle = savedInstanceState.getBundle("key_bundle");
            isGoHome = savedInstanceState.getBoolean("is_go_home", false);
        }

        if (pageBundle != null) {
            // When this flag is set, the loadInterstitial call below skips loading once.
            isInterstitialLoaded = pageBundle.getBoolean("is_interstitial_loaded", false);
        } else {
            pageBundle = new Bundle();
        }

        View nonVideoLayout = findViewById(R.id.non_video_layout);
        ViewGroup videoLayout = findViewById(R.id.video_layout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);

        swipeRefreshLayout.setColorSchemeResources(AppUtils.getAppColor(this, true));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(AppUtils.getAppColor(this, false));
        swipeRefreshLayout.setOnRefreshListener(this);

        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, so this applies only to this view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setHapticFeedbackEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        // This is a static setting, so it turns off remote debugging for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(false);

        // The chrome client receives both the page layout and the video container, and it takes
        // the callback set on the next line.
        chromeClient = new WebViewProgressClient(this, nonVideoLayout, videoLayout);
        chromeClient.callback = new com.facebook.login.p_2(7, this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new MultiWebViewClient(this));

        // The page loads from the stored URL, not by reload, because the WebView is still empty at
        // this point.
        loadPage(false);
        loadBannerAds();
        loadInterstitial(this);
        scheduleInterstitialAutoLoad(this);
        // The callback is tied to this activity's lifecycle, so it is dropped automatically when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new CallbackRegistry(this, 1));
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        try {
            // Entries are added only for long-presses on images. getExtra holds the image URL.
            // Item ids 1 to 3 pair with listener modes 0, 2 and 1: download, share and open in
            // browser.
            if (view.getId() == R.id.web_view) {
                if (webView != null) {
                    WebView.HitTestResult result = webView.getHitTestResult();
                    // getExtra is null for hit types that carry no URL, and those fall through
                    // with no menu entries.
                    if (result.getExtra() != null) {
                        final String link = result.getExtra().trim();
                        if (!TextUtils.isEmpty(link)) {
                            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                menu.add(0, 1, 0, getString(R.string.download)).setOnMenuItemClickListener(new WebViewMenuItemListener(this, link, 0));
                                menu.add(0, 2, 0, getString(R.string.share)).setOnMenuItemClickListener(new WebViewMenuItemListener(this, link, 2));
                                menu.add(0, 3, 0, getString(R.string.open_in_browser)).setOnMenuItemClickListener(new WebViewMenuItemListener(this, link, 1));
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_app_bar_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Ads and the handler are released before super.onDestroy, and the WebView is torn down
        // after it, with any teardown error swallowed.
        AppUtils.unregisterPrefsListener(this, subscriptionListener);
        clearTopBanner();
        clearBottomBanner();
        clearSideBanner();

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }
        if (autoLoadHandler != null) {
            autoLoadHandler.removeCallbacksAndMessages(null);
            autoLoadHandler = null;
        }

        super.onDestroy();
        try {
            if (webView != null) {
                webView.clearHistory();
                webView.clearCache(true);
                // The chrome client is detached before the blank load, so that final load reports
                // nothing back to this activity.
                webView.setWebChromeClient(null);
                // Loading about:blank before destroy stops the current page's scripts and media.
                webView.loadUrl("about:blank");
                webView.onPause();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // If showInterstitial returns true, the ad is on screen and the activity is not finished
        // here. Otherwise it finishes at once.
        if (item.getItemId() == android.R.id.home) {
            isHomeNavigation = true;
            if (showInterstitial(this)) {
                return true;
            }
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_info) {
            // The page URL fills both URL arguments, and post_id may be null because pages opened
            // from a plain link have none.
            Bundle bundle = AppUtils.buildShareBundle(pageBundle.getString("post_id", null),
                    pageBundle.getString("title"),
                    pageBundle.getString("b_url"),
                    pageBundle.getString("thumb_url"),
                    pageBundle.getString("b_url"),
                    getString(R.string.webpage));
            bundle.putBoolean("show_report_button", false);
            ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(bundle);
            shareDialog.show(getSupportFragmentManager(), shareDialog.getTag());
            return true;
        } else if (item.getItemId() == R.id.menu_reload) {
            loadPage(true);
            return true;
        } else if (item.getItemId() == R.id.menu_browser) {
            // Falls back to about:blank when no URL was ever stored.
            AppUtils.openInBrowser(this, pageBundle.getString("b_url", "about:blank"));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Only the AdMob banners are paused and resumed. The Facebook banner views get no
        // lifecycle calls here.
        if (admobBannerTop != null) admobBannerTop.pause();
        if (admobBannerBottom != null) admobBannerBottom.pause();
        if (admobBannerSide != null) admobBannerSide.pause();
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem shareItem = menu.findItem(R.id.menu_info);
        if (shareItem != null) {
            AppUtils.tintMenuIcon(this, shareItem);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The context menu and the download listener are reattached on every resume, which pairs
        // with their removal in onStop.
        AppUtils.registerPrefsListener(this, subscriptionListener);
        if (admobBannerTop != null) admobBannerTop.resume();
        if (admobBannerBottom != null) admobBannerBottom.resume();
        if (admobBannerSide != null) admobBannerSide.resume();
        if (webView != null) {
            webView.onResume();
            registerForContextMenu(webView);
            webView.setDownloadListener(downloadListener);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved bundle carries any title and URL written by updatePageInfo, so after
        // recreation loadPage opens the last page shown, not the first one.
        outState.putBundle("key_bundle", pageBundle);
        outState.putBoolean("is_go_home", isGoHome);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (webView != null) {
            unregisterForContextMenu(webView);
            webView.setDownloadListener(null);
        }
    }

    @Override
    public final Class getLauncherClass() {
        return MyWebViewActivity.class;
    }

    /**
     * Brings the page's banners back once the temporary ad hide ends (the side slot was cleared).
     */
    public final void showSideAd(Activity activity) {
        loadBannerAds();
    }

    public final void scheduleInterstitialAutoLoad(Activity activity) {
        // A missing or non-positive delay is replaced with Long.MAX_VALUE minutes, and then no
        // auto-load is queued. A delay of 3 gives 180000 ms.
        long autoLoadDelayMinutes = RemoteConfig.getInstance().getLong("interstitial_auto_load_delay_minutes");
        if (autoLoadDelayMinutes <= 0L) {
            autoLoadDelayMinutes = Long.MAX_VALUE;
        }
        // Any load already queued is cancelled first, so at most one delayed interstitial load is
        // pending.
        if (autoLoadHandler != null) {
            autoLoadHandler.removeCallbacksAndMessages(null);
            autoLoadHandler = null;
        }
        if (autoLoadDelayMinutes == Long.MAX_VALUE) return;
        autoLoadHandler = new Handler();
        // The task is built with both this activity and the given activity.
        autoLoadHandler.postDelayed(new TaskRunner(this, 13, activity), TimeUnit.MINUTES.toMillis(autoLoadDelayMinutes));
    }

    /**
     * Destroys the bottom banner of either network and empties its container, so a new load starts
     * from an empty slot.
     */
    public final void clearBottomBanner() {
        if (admobBannerBottom != null) admobBannerBottom.destroy();
        if (facebookBannerBottom != null) {
            facebookBannerBottom.destroy();
            facebookBannerBottom = null;
        }
        RelativeLayout container = findViewById(R.id.facebook_banner_webview_bottom);
        if (container != null) {
            container.removeAllViews();
        }
    }

    public final void clearSideBanner() {
        // Unlike the top and bottom clears, errors here are swallowed.
        try {
            if (admobBannerSide != null) admobBannerSide.destroy();
            if (facebookBannerSide != null) {
                facebookBannerSide.destroy();
                facebookBannerSide = null;
            }
            RelativeLayout view = findViewById(R.id.facebook_banner_side);
            if (view != null) {
                view.removeAllViews();
            }
        } catch (Exception ignored) {}
    }

    public final void clearTopBanner() {
        if (admobBannerTop != null) admobBannerTop.destroy();
        if (facebookBannerTop != null) {
            facebookBannerTop.destroy();
            facebookBannerTop = null;
        }
        RelativeLayout container = findViewById(R.id.facebook_banner_webview_top);
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Follows the same config key as loadInterstitial. A Facebook ad counts as ready only once it
     * reports loaded, and any non-null AdMob interstitial counts as ready. Any other network name
     * gives false.
     */
    public final boolean isInterstitialReady() {
        String networkName = RemoteConfig.getInstance().getString("default_interstitial_ads_webview");
        switch (networkName) {
            case "facebook":
                return facebookInterstitial != null && facebookInterstitial.isAdLoaded();
            case "admob":
                return admobInterstitial != null;
        }
        return false;
    }

    /**
     * Fills two independent slots, top and bottom, and each slot reads its network from its own
     * config key. Both slots use the same unit-id keys, and when a key is empty they fall back to
     * the AppUtils defaults. For example, top "admob" and bottom "facebook" give one AdMob banner
     * on top and one Facebook banner below. Any other value leaves that slot empty.
     */
    public final void loadBannerAds() {
        String adNetwork;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (!prefs.getBoolean("has_subscription", false)) {
            adNetwork = RemoteConfig.getInstance().getString("default_banner_ads_webview_top");
            switch (adNetwork) {
                case "facebook":
                    String facebookId = RemoteConfig.getInstance().getString("facebook_banner_id_webview");
                    String bannerId = TextUtils.isEmpty(facebookId) ? AppUtils.getFacebookBannerId(this) : facebookId;
                    // Facebook banners are 90 dp tall on tablets and 50 dp elsewhere.
                    AdSize adSize = AppUtils.isTablet(this) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
                    facebookBannerTop = new AdView(this, bannerId, adSize);
                    AdViews.showAdView(this, facebookBannerTop, false);
                    break;
                case "admob":
                    admobBannerTop = new com.google.android.gms.ads.AdView(this);
                    String admobId = RemoteConfig.getInstance().getString("admob_banner_id_webview");
                    String bannerId2 = TextUtils.isEmpty(admobId) ? AppUtils.getAdmobBannerId(this) : admobId;
                    AdViews.loadBanner(this, admobBannerTop, bannerId2, false);
                    break;
            }
        }

        // The subscription preference is read again for each slot, so both slots follow the same
        // stored value.
        if (!prefs.getBoolean("has_subscription", false)) {
            adNetwork = RemoteConfig.getInstance().getString("default_banner_ads_webview");
            switch (adNetwork) {
                case "facebook":
                    String facebookId = RemoteConfig.getInstance().getString("facebook_banner_id_webview");
                    String bannerId = TextUtils.isEmpty(facebookId) ? AppUtils.getFacebookBannerId(this) : facebookId;
                    AdSize adSize = AppUtils.isTablet(this) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
                    facebookBannerBottom = new AdView(this, bannerId, adSize);
                    AdViews.showAdView(this, facebookBannerBottom, true);
                    break;
                case "admob":
                    admobBannerBottom = new com.google.android.gms.ads.AdView(this);
                    String admobId = RemoteConfig.getInstance().getString("admob_banner_id_webview");
                    String bannerId2 = TextUtils.isEmpty(admobId) ? AppUtils.getAdmobBannerId(this) : admobId;
                    AdViews.loadBanner(this, admobBannerBottom, bannerId2, true);
                    break;
            }
        }
    }

    /**
     * With refresh true, the WebView reloads its current page. Otherwise it loads the stored
     * "b_url", or about:blank when the key is absent. Nothing happens once onDestroy has cleared
     * the WebView.
     */
    public final void loadPage(boolean refresh) {
        if (webView != null) {
            if (refresh) {
                webView.reload();
            } else {
                webView.loadUrl(pageBundle.getString("b_url", "about:blank"));
            }
        }
    }

    /**
     * Requests nothing when the user is subscribed, when isGoHome is set, or when
     * isInterstitialLoaded is set, and each of those cases clears isInterstitialLoaded. So a
     * bundle with "is_interstitial_loaded" true makes the onCreate call skip, and the next call
     * loads normally. A Facebook request first destroys any earlier ad. An AdMob request completes
     * asynchronously and delivers its result to the callback object passed in.
     */
    public final void loadInterstitial(Activity activity) {
        String interstitialNetwork;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (!prefs.getBoolean("has_subscription", false) && !isInterstitialLoaded && !isGoHome) {
            interstitialNetwork = RemoteConfig.getInstance().getString("default_interstitial_ads_webview");
            switch (interstitialNetwork) {
                case "facebook":
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                        facebookInterstitial = null;
                    }
                    String facebookId = RemoteConfig.getInstance().getString("facebook_interstitial_id_webview");
                    String interstitialId = TextUtils.isEmpty(facebookId) ? AppUtils.getFacebookInterstitialId(this) : facebookId;
                    facebookInterstitial = new InterstitialAd(this, interstitialId);
                    AdViews.loadInterstitial(this, facebookInterstitial);
                    break;
                case "admob":
                    String admobId = RemoteConfig.getInstance().getString("admob_interstitial_id_webview");
                    String adId = TextUtils.isEmpty(admobId) ? AppUtils.getAdmobInterstitialId(this) : admobId;
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(this, adId, new AdRequest.Builder().build(), new Km(this, activity, 2));
                    break;
            }
        } else {
            isInterstitialLoaded = false;
        }
    }

    /**
     * Returns true when an ad was handed to the screen. For Facebook the result comes from show(),
     * and for AdMob it is true once show is called. In both cases the ad must already be loaded.
     * Callers treat true as meaning the ad now owns what happens next.
     */
    public final boolean showInterstitial(Activity activity) {
        String interstitialNetwork = RemoteConfig.getInstance().getString("default_interstitial_ads_webview");
        switch (interstitialNetwork) {
            case "facebook":
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    return facebookInterstitial.show();
                }
                break;
            case "admob":
                if (admobInterstitial != null) {
                    // The full-screen callback is set before showing, so dismissal and failure
                    // reach it.
                    admobInterstitial.setFullScreenContentCallback(new ActivityCleanupTask(this, activity, 1));
                    admobInterstitial.show(activity);
                    return true;
                }
                break;
        }
        return false;
    }
}
