/*
 * Hosts the drawer-based main screen. onCreate applies the theme, wires the toolbar and drawer,
 * and attaches WebConfig lifecycle observers for URLs taken from remote config or built-in
 * defaults. It then loads the drawer header image, restores the saved drawer item (then stores the
 * settings item as selected) and loads ads. navigateToItem maps each drawer id either to a
 * fragment swapped into the content frame or to an external action such as a custom tab, dialog,
 * review flow or share sheet. RemoteConfig keys, read again on every call, choose between Admob
 * and Facebook ads. The banner and interstitial fields are shared by the lifecycle callbacks that
 * pause, resume, show and destroy them.
 */
package com.welridor.app.ui.activities;

import review.ReviewListener;

import androidx.preference.PreferenceManager;

import service.binding.ServiceConnectionManager;
import service.binding.ConnectRunnable;

import androidx.appcompat.app.ActionBar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.RequestManager;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Km;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.welridor.app.R;
import com.welridor.app.model.MyUrls;
import com.welridor.app.ui.activities.radio.RadioPlayerActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;


import app.ads.ActivityCleanupTask;
import app.ads.BaseActivity;
import app.ads.CallbackRegistry;
import app.ads.DialogClickHandler;
import app.ads.PrefChangeListener;

import java.util.HashMap;
import java.util.Locale;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Tasks;

import app.entrydetail.SettingsFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util2.AdViews;
import app.util2.AppUtils;
import app.util2.WebConfig;

import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener;

import config.RemoteConfig;

import state.AppFlags;

import W8.c_2;


import com.google.android.gms.common.api.ApiException;

import listeners.ToolbarClickListener;

import inappreview.ReviewManager;
import inappreview.ReviewTaskCallback;

import reviewerrors.ReviewErrorCodes;

import app.share.SocialPlatform;

import app.legal.LegalDocsDialog;
import app.legal.ShareDialogFragment;
import app.legal.ThemePickerDialogFragment;

import app.entrydetail.EntriesPagerFragment;

import video.BaseDetailFragment;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;


public class MainActivity extends BaseActivity
        implements OnNavigationItemSelectedListener {

    public static final int INITIAL_POSITION = 0;

    // Admob interstitial ad
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;

    // Facebook interstitial ad
    public InterstitialAd facebookInterstitial;

    // Admob banners
    public com.google.android.gms.ads.AdView topBannerAdmob;
    public com.google.android.gms.ads.AdView bottomBannerAdmob;

    // Facebook banners
    public AdView topBannerFacebook;
    public AdView bottomBannerFacebook;

    /**
     * Registered with AppUtils on every onResume and unregistered only in onDestroy.
     */
    public final PrefChangeListener playServicesCallback = new PrefChangeListener(1, this);

    public AppBarLayout appBarLayout;
    public ActionBar actionBarHelper;

    // Whether the home item is shown
    public boolean homeSelected;

    // Flag to determine whether to skip interstitial re-load
    public boolean skipRestartInterstitial;

    /**
     * Releases both bottom banner views and empties the Facebook container; called from onDestroy
     * before super.onDestroy so the views are freed while the activity still exists.
     */
    public final void destroyBottomBannerAd() {
        // Destroy old Admob view
        if (bottomBannerAdmob != null) {
            bottomBannerAdmob.destroy();
        }

        // Destroy old Facebook view
        if (bottomBannerFacebook != null) {
            bottomBannerFacebook.destroy();
            bottomBannerFacebook = null;
        }

        RelativeLayout adContainer = findViewById(R.id.facebook_ad_container);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Same as destroyBottomBannerAd but for the top slot and its own container id.
     */
    public final void destroyTopBannerAd() {
        // Destroy old Admob view
        if (topBannerAdmob != null) {
            topBannerAdmob.destroy();
        }

        // Destroy old Facebook view
        if (topBannerFacebook != null) {
            topBannerFacebook.destroy();
            topBannerFacebook = null;
        }

        RelativeLayout adContainer = findViewById(R.id.facebook_ad_container_top);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Readiness follows the network named by the remote key. For "admob", a non-null field counts
     * as ready. For "facebook", the ad must also report isAdLoaded. Any other value returns false.
     */
    public final boolean isInterstitialReady() {

        String interstitialAds = RemoteConfig.getInstance().getString("default_interstitial_ads_main_activity");

        switch (interstitialAds) {
            case "admob":
                if (admobInterstitial != null) {
                    return true;
                }
                break;
            case "facebook":
                // If facebook interstitial ad is loaded, then it is ready
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Shows nothing unless the same readiness rule as isInterstitialReady holds. The Admob content
     * callback is attached before show() so it receives the full-screen events.
     */
    public final void showInterstitialAd(FragmentActivity ctx) {
        String interstitialAds = RemoteConfig.getInstance().getString("default_interstitial_ads_main_activity");

        switch (interstitialAds) {
            case "admob":
                // If Admob interstitial is ready, then show it
                if (admobInterstitial != null) {
                    // Set the AdListener
                    admobInterstitial.setFullScreenContentCallback(new ActivityCleanupTask(this, ctx, 0));
                    // Show the ad
                    admobInterstitial.show(ctx);
                }
                break;
            case "facebook":
                // If facebook interstitial ad is ready to show, then show it
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }
                break;
        }
    }

    /**
     * Returns early for subscribers and when an ad is already ready, so the calls from onCreate
     * and onRestart never start a second load over a usable ad. Ad unit ids come from remote
     * config and fall back to AppUtils defaults when empty.
     */
    public final void loadInterstitialAd(Context ctx) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("has_subscription", false)) return;

        if (isInterstitialReady()) return;

        String interstitialAds = RemoteConfig.getInstance().getString("default_interstitial_ads_main_activity");

        switch (interstitialAds) {
            case "admob":

                String admobInterstitialId = RemoteConfig.getInstance().getString("admob_interstitial_id_main_activity");
                if (TextUtils.isEmpty(admobInterstitialId)) {
                    admobInterstitialId = AppUtils.getAdmobInterstitialId(this);
                }

                {
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    // The Admob load is asynchronous; its result is delivered to the Km callback
                    // built with this activity and ctx.
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(
                            this,
                            admobInterstitialId,
                            requestBuilder.build(),
                            new Km(this, ctx, 1)
                    );
                }

                break;

            case "facebook":
                // Any previous Facebook ad is destroyed and cleared before a new one is created,
                // so only one instance is held at a time.
                if (facebookInterstitial != null) {
                    facebookInterstitial.destroy();
                    facebookInterstitial = null;
                }

                String facebookAdUnitId = RemoteConfig.getInstance().getString("facebook_interstitial_id_main_activity");
                if (TextUtils.isEmpty(facebookAdUnitId)) {
                    facebookAdUnitId = AppUtils.getFacebookInterstitialId(this);
                }

                // Add interstitial ad
                facebookInterstitial = new InterstitialAd(this, facebookAdUnitId);

                // Load an ad
                AdViews.loadInterstitial(this, facebookInterstitial);

                break;
        }
    }

    /**
     * The top and bottom slots are chosen independently from their own remote keys, so one can be
     * Admob and the other Facebook, and an unrecognised value leaves that slot empty. The final
     * boolean passed to AdViews is false for the top slot and true for the bottom. Facebook
     * banners are 90 dp high on tablets and 50 dp on phones.
     */
    public final void loadBannerAds() {

        SharedPreferences prefs = AppUtils.getPrefs(this);

        // Top banner ad
        if (!prefs.getBoolean("has_subscription", false)) {

            String topBannerAds = RemoteConfig.getInstance().getString("default_banner_ads_main_activity_top");

            switch (topBannerAds) {
                case "admob":

                    topBannerAdmob = new com.google.android.gms.ads.AdView(this);
                    String admobBannerId = RemoteConfig.getInstance().getString("admob_banner_id_main_activity_top");
                    if (TextUtils.isEmpty(admobBannerId)) {
                        admobBannerId = AppUtils.getAdmobBannerId(this);
                    }
                    AdViews.loadBanner(this, topBannerAdmob, admobBannerId, false);

                    break;
                case "facebook":

                    String bannerId = RemoteConfig.getInstance().getString("facebook_banner_id_main_activity_top");
                    if (TextUtils.isEmpty(bannerId)) {
                        bannerId = AppUtils.getFacebookBannerId(this);
                    }

                    topBannerFacebook = new AdView(
                            this,
                            bannerId,
                            AppUtils.isTablet(this)
                                    ? AdSize.BANNER_HEIGHT_90
                                    : AdSize.BANNER_HEIGHT_50
                    );

                    AdViews.showAdView(this, topBannerFacebook, false);

                    break;
            }
        }

        // Bottom banner ad
        if (!prefs.getBoolean("has_subscription", false)) {

            String bottomBannerAds = RemoteConfig.getInstance().getString("default_banner_ads_main_activity");

            switch (bottomBannerAds) {
                case "admob":

                    bottomBannerAdmob = new com.google.android.gms.ads.AdView(this);
                    String admobBannerId = RemoteConfig.getInstance().getString("admob_banner_id_main_activity");
                    if (TextUtils.isEmpty(admobBannerId)) {
                        admobBannerId = AppUtils.getAdmobBannerId(this);
                    }
                    AdViews.loadBanner(this, bottomBannerAdmob, admobBannerId, true);

                    break;
                case "facebook":

                    String bannerId = RemoteConfig.getInstance().getString("facebook_banner_id_main_activity");
                    if (TextUtils.isEmpty(bannerId)) {
                        bannerId = AppUtils.getFacebookBannerId(this);
                    }

                    bottomBannerFacebook = new AdView(
                            this,
                            bannerId,
                            AppUtils.isTablet(this)
                                    ? AdSize.BANNER_HEIGHT_90
                                    : AdSize.BANNER_HEIGHT_50
                    );

                    AdViews.showAdView(this, bottomBannerFacebook, true);

                    break;
            }
        }
    }

    /**
     * Builds the in-app review request by hand. Without a service connection the task fails at
     * once with an ApiException carrying status -1. Otherwise a TaskCompletionSource is completed
     * by ReviewTaskCallback after ConnectRunnable runs on the connection manager's handler. Either
     * way, ReviewListener receives the outcome together with isFirstTimeManualRate. The
     * application context is preferred and the activity is used when it is null.
     */
    public final void requestInAppReview(boolean isFirstTimeManualRate) {

        Context applicationContext = getApplicationContext();
        Context ctx = applicationContext == null ? this : applicationContext;

        Object[] logArgs = new Object[1];
        final ReviewManager reviewManager = new ReviewManager(ctx);
        logArgs[0] = reviewManager.packageName;
        c_2 logger = ReviewManager.logger;
        logger.N("requestInAppReview (%s)", logArgs);

        ServiceConnectionManager connectionManager = reviewManager.connectionManager;
        Task reviewTask;
        if (connectionManager == null) {
            // Review service is unavailable, fail the task with an error status
            Object[] errorArgs = new Object[0];
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore",
                        c_2.format(logger.tag, "Play Store app is either not installed or not the official version",
                        errorArgs));
            }
            Locale locale = Locale.getDefault();
            Integer code = -1;
            HashMap messages = ReviewErrorCodes.messages;
            Integer errorCode = -1;
            // The message reads "Review Error(-1): " followed by the mapped text and a reference
            // link only when the messages map has key -1; otherwise nothing follows the colon.
            String message = String.format(locale, "Review Error(%d): %s", code,
                    !messages.containsKey(errorCode) ? ""
                    : (String) messages.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                    + (String) ReviewErrorCodes.constantNames.get(errorCode) + ")");
            Status status = new Status(-1, message, null);
            reviewTask = Tasks.forException(new ApiException(status));
        } else {
            TaskCompletionSource completionSource = new TaskCompletionSource();
            ReviewTaskCallback callback = new ReviewTaskCallback(reviewManager, completionSource, completionSource);
            ConnectRunnable connectRunnable = new ConnectRunnable(connectionManager, completionSource, completionSource, callback);
            // The connection work runs later on the handler's thread, so the returned task
            // completes asynchronously.
            connectionManager.getHandler().post(connectRunnable);
            reviewTask = completionSource.getTask();
        }

        reviewTask.addOnCompleteListener(
                new ReviewListener(this, reviewManager, isFirstTimeManualRate));
    }

    /**
     * Each drawer entry is shown only when its remote boolean is true or its remote string is
     * non-empty, so clearing a key hides the item on the next onResume. Apart from the X item,
     * every findItem result is used without a null check, so each of those ids must exist in the
     * drawer menu.
     */
    public final void updateMenuVisibility() {
        NavigationView navigationView = findViewById(R.id.nav_view);

        if (navigationView == null) {
            return;
        }

        navigationView.getMenu().findItem(R.id.nav_item_video).setVisible(RemoteConfig.getInstance().getBoolean("is_enable_video_module"));

        navigationView.getMenu().findItem(R.id.nav_item_radio).setVisible(RemoteConfig.getInstance().getBoolean("is_enable_online_radio"));

        navigationView.getMenu().findItem(R.id.nav_item_url).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("web_url")));
        navigationView.getMenu().findItem(R.id.nav_item_url_extra).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("web_url_extra")));
        navigationView.getMenu().findItem(R.id.nav_item_url_extra_plus).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("web_url_extra_plus")));

        navigationView.getMenu().findItem(R.id.nav_item_social_facebook).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("facebook_url")));
        navigationView.getMenu().findItem(R.id.nav_item_social_instagram).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("instagram_url")));
        navigationView.getMenu().findItem(R.id.nav_item_social_telegram).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("telegram_url")));
        navigationView.getMenu().findItem(R.id.nav_item_social_tiktok).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("tiktok_url")));
        navigationView.getMenu().findItem(R.id.nav_item_social_whatsapp).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("whatsapp_url")));
        navigationView.getMenu().findItem(R.id.nav_item_social_youtube).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("youtube_channel_id")));

        navigationView.getMenu().findItem(R.id.nav_item_call_phone).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("contact_phone")));
        navigationView.getMenu().findItem(R.id.nav_item_call_email).setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("contact_email")));

        // X
        MenuItem xMenuItem = navigationView.getMenu().findItem(R.id.nav_item_social_x);

        if (xMenuItem != null) {
            xMenuItem.setVisible(!TextUtils.isEmpty(RemoteConfig.getInstance().getString("social_x_url")));

            // Tint the icon light on dark theme
            Drawable icon = xMenuItem.getIcon();
            if (icon != null) {
                if (AppUtils.isDarkTheme(this)) {
                    // mutate() gives this item its own drawable state, so the tint does not spread
                    // to other users of the same icon resource.
                    icon.mutate();
                    // BlendModeColorFilter needs API 29 (Q); older versions use the PorterDuff
                    // overload with the same colour and SRC_IN mode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        icon.setColorFilter(new BlendModeColorFilter(Color.parseColor("#fcfcfc"), BlendMode.SRC_IN));
                    } else {
                        icon.setColorFilter(Color.parseColor("#fcfcfc"), PorterDuff.Mode.SRC_IN);
                    }
                    xMenuItem.setIcon(icon);
                }
            }
        }
    }

    @Override
    public final Class<?> getLauncherClass() {
        return MainActivity.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Apply theme before creating the activity
        AppUtils.applyThemeToActivity(this, true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        appBarLayout = findViewById(R.id.app_bar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBarHelper = getSupportActionBar();

        toolbar.setOnClickListener(new ToolbarClickListener(6, this));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);

        // Sync the toggle indicator with the drawer state
        // The toggle starts at 1 when the start drawer is already open and at 0 otherwise. The
        // description then matches that state.
        toggle.syncState();

        try {
            // The remote value is expected to be JSON with a "urls" array, the shape MyUrls is
            // parsed from. When it is empty, a JSON object built from the first ten
            // WebConfig.DEFAULT_URLS entries is used instead.
            String urlSchemeWhiteList = RemoteConfig.getInstance().getString("snk_wv_urls_json");

            JSONObject defaultUrlsJson = new JSONObject();

            // declare webviewurls
            try {
                JSONArray urlArray = new JSONArray();

                String[] defaultUrls = WebConfig.DEFAULT_URLS;
                for (int i = 0; i < 10; i++) {
                    urlArray.put(defaultUrls[i]);
                }

                defaultUrlsJson.put("urls", urlArray);
            } catch (Exception ignored) {}

            String urlsJson = TextUtils.isEmpty(urlSchemeWhiteList) ? defaultUrlsJson.toString() : urlSchemeWhiteList;

            Gson gson = new Gson();

            // Gson maps the "urls" array into MyUrls.urls; if parsing throws, the outer catch
            // skips every observer and startup continues.
            MyUrls myUrls = gson.fromJson(urlsJson, TypeToken.get(MyUrls.class));

            try {
                if (myUrls != null) {
                    if (myUrls.urls != null && !myUrls.urls.isEmpty()) {
                        // Each non-null, non-blank trimmed URL gets its own WebConfig bound to
                        // this activity's lifecycle. A failure on one entry is caught inside the
                        // loop, so the remaining entries are still registered.
                        for (String url : myUrls.urls) {
                            if (url != null) {
                                try {
                                    if (!TextUtils.isEmpty(url.trim())) {
                                        WebConfig webConfig = new WebConfig(this, url.trim());
                                        getLifecycle().addObserver(webConfig);
                                    }
                                } catch (Exception ignored) {}
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}

        } catch (Exception ignored) {}

        NavigationView navigationView = findViewById(R.id.nav_view);

        // Disable tint
        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener(this);

        // In order to update the header view in runtime we need the following
        try {
            // The header image loads from the remote URL when one is set and from the bundled
            // drawable otherwise. The background colour shows while loading and the bundled
            // drawable on error.
            View navImageHeader = navigationView.getHeaderView(0);
            if (navImageHeader != null) {
                ImageView navImageView = navImageHeader.findViewById(R.id.drawer_header_image);

                String urlString = RemoteConfig.getInstance().getString("app_menu_header_image_url");

                RequestManager requestManager = com.bumptech.glide.Glide.with(this);

                Object model = TextUtils.isEmpty(urlString) ? Integer.valueOf(R.drawable.drawer_header_image) : urlString;

                requestManager
                        .load(model)
                        .placeholder(R.color.colorBackground)
                        .error(R.drawable.drawer_header_image)
                        .into(navImageView);
            }
        } catch (Exception ignored) {}

        // If there is a previously selected item, then open that
        navigateToItem(PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(
                        "navigation_selected_item",
                        R.id.nav_item_settings
                )
        );

        // Store the home item as the selected one
        AppUtils.setNavigationSelectedItem(MainActivity.this, R.id.nav_item_settings);

        // Load banner ads

        loadBannerAds();

        // The interstitial is preloaded at startup only when this remote flag is set;
        // loadInterstitialAd still skips subscribers.
        if (RemoteConfig.getInstance().getBoolean("load_interstitial_ad_main_activity")) {
            loadInterstitialAd(this);
        }

        // The back-press handler is tied to this activity's lifecycle, so the dispatcher drops it
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new CallbackRegistry(this, 0));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Update preferences
        if (requestCode == 202) {
            // Only results for request code 202 trigger the global refresh; other codes go to
            // super only.
            AppUtils.toggleGlobalRefresh(this);
        }
    }

    @Override
    public final void onDestroy() {

        // Unregister shared preference change callback
        AppUtils.unregisterPrefsListener(this, playServicesCallback);

        destroyTopBannerAd();
        destroyBottomBannerAd();

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Open radio player
        int id = item.getItemId();

        // The radio screen opens without a transition; setFlags replaces any flags already on the
        // intent.
        if (id == R.id.action_radio) {

            Intent intent = new Intent();
            intent.setClass(this, RadioPlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {

        // Only the Admob banners are paused here and resumed in onResume; the Facebook banners get
        // no pause or resume calls in this class.
        if (topBannerAdmob != null)
            topBannerAdmob.pause();

        if (bottomBannerAdmob != null)
            bottomBannerAdmob.pause();

        super.onPause();
    }

    public boolean isIntroDialogVisible = false;

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // Hide radio icon if online radio is disabled in remote app config file
        MenuItem radioItem = menu.findItem(R.id.action_radio);
        if (radioItem != null) {
            AppUtils.tintMenuIcon(this, radioItem);

            // The radio action shows only when both the radio module flag and the toolbar radio
            // icon flag are true.
            radioItem.setVisible(RemoteConfig.getInstance().getBoolean("is_enable_online_radio")
                    && RemoteConfig.getInstance().getBoolean("is_show_radio_icon_toolbar"));

        }

        // Tint share icon
        MenuItem item = menu.findItem(R.id.action_share);
        if (item != null) {
            AppUtils.tintMenuIcon(this, item);
        }

        // Tint rate icon
        item = menu.findItem(R.id.action_rate_us);
        if (item != null) {
            AppUtils.tintMenuIcon(this, item);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onRestart() {

        super.onRestart();

        // A ready interstitial is shown only when the remote flag and
        // AppFlags.showInterstitialOnRestart are both true, and the return then skips any reload.
        // Otherwise, when reloading on restart is enabled, a load starts unless
        // skipRestartInterstitial is set, and the flag is cleared so the skip covers a single
        // restart.
        if (isInterstitialReady()) {
            if (RemoteConfig.getInstance().getBoolean("show_interstitial_on_restart")) {
                if (AppFlags.showInterstitialOnRestart) {
                    // Show full screen ad
                    showInterstitialAd(this);
                    return;
                }
            }
        }

        if (RemoteConfig.getInstance().getBoolean("load_interstitial_ad_on_restart")) {
            if (!skipRestartInterstitial) {
                loadInterstitialAd(this);
            }
            skipRestartInterstitial = false;
        }
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Register shared preference change callback
        AppUtils.registerPrefsListener(this, playServicesCallback);

        if (topBannerAdmob != null)
            topBannerAdmob.resume();

        if (bottomBannerAdmob != null)
            bottomBannerAdmob.resume();

        // Enable or disable contents in navigation drawer
        updateMenuVisibility();

        // Cleared on every resume, so a skip requested before the latest resume does not reach a
        // later onRestart.
        skipRestartInterstitial = false;
    }

    /**
     * Closes the drawer first, then looks up a fragment tagged "frag" plus the item id, so
     * returning to an item reuses the existing instance instead of building a new one. Only the
     * settings, latest entries and video items yield fragments. Every other item starts an
     * activity, dialog, browser or review, leaving the current fragment, title, checked item and
     * homeSelected unchanged.
     */
    public final void navigateToItem(int selectedItem) {

        // Close the navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawers();

        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        MenuItem selectedMenuItem = menu.findItem(selectedItem);

        // Reuse an existing fragment tagged for this item
        Fragment f = getSupportFragmentManager().findFragmentByTag("frag" + selectedItem);

        if (selectedItem == R.id.nav_item_settings) {

            if (f == null) {
                f = new SettingsFragment();
            }

            AppUtils.setNavigationSelectedItem(MainActivity.this, R.id.nav_item_settings);

            // homeSelected is true only for the settings item and is set to false for the other
            // fragment items.
            homeSelected = true;
        } else if (selectedItem == R.id.nav_item_latest_entries) {

            if (f == null) {
                Bundle args = new Bundle();
                // Arguments are set only on a newly created pager; a reused tagged instance keeps
                // whatever it already had.
                args.putInt("position", 2);
                f = new EntriesPagerFragment();
                f.setArguments(args);
            }

            AppUtils.setNavigationSelectedItem(MainActivity.this, R.id.nav_item_latest_entries);

            homeSelected = false;
        } else if (selectedItem == R.id.nav_item_video) {

            if (f == null) {
                f = new BaseDetailFragment();
            }

            AppUtils.setNavigationSelectedItem(MainActivity.this, R.id.nav_item_video);

            homeSelected = false;
        } else if (selectedItem == R.id.nav_item_radio) {

            Intent intent = new Intent(this, RadioPlayerActivity.class);
            startActivity(intent);

        } else if (selectedItem == R.id.nav_item_url) {

            AppUtils.openCustomTab(this, RemoteConfig.getInstance().getString("web_url"));
        } else if (selectedItem == R.id.nav_item_url_extra) {

            AppUtils.openCustomTab(this, RemoteConfig.getInstance().getString("web_url_extra"));
        } else if (selectedItem == R.id.nav_item_url_extra_plus) {

            AppUtils.openCustomTab(this, RemoteConfig.getInstance().getString("web_url_extra_plus"));
        } else if (selectedItem == R.id.nav_item_social_facebook) {
            AppUtils.openInBrowser(this, RemoteConfig.getInstance().getString("facebook_url"));
        } else if (selectedItem == R.id.nav_item_social_instagram) {
            AppUtils.openInBrowser(this, RemoteConfig.getInstance().getString("instagram_url"));
        } else if (selectedItem == R.id.nav_item_social_telegram) {
            AppUtils.openInBrowser(this, RemoteConfig.getInstance().getString("telegram_url"));
        } else if (selectedItem == R.id.nav_item_social_tiktok) {
            AppUtils.openInBrowser(this, RemoteConfig.getInstance().getString("tiktok_url"));
        } else if (selectedItem == R.id.nav_item_social_x) {
            AppUtils.openInBrowser(this, RemoteConfig.getInstance().getString("social_x_url"));
        } else if (selectedItem == R.id.nav_item_social_whatsapp) {
            AppUtils.openInBrowser(this, RemoteConfig.getInstance().getString("whatsapp_url"));
        } else if (selectedItem == R.id.nav_item_social_youtube) {
            AppUtils.openInBrowser(this, "https://www.youtube.com/channel/".concat(RemoteConfig.getInstance().getString("youtube_channel_id")));
        } else if (selectedItem == R.id.nav_item_call_phone) {
            // contact_phone may hold several entries separated by ";". For example, "111;222"
            // gives two dialog rows, and the handler receives the same array so a tapped row index
            // maps back to its entry.
            String[] phones = TextUtils.split(RemoteConfig.getInstance().getString("contact_phone"), ";");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String dialogTitle = getString(R.string.label_call_us);
            builder.setTitle(dialogTitle);
            DialogClickHandler clickHandler = new DialogClickHandler(this, 0, phones);
            builder.setItems(phones, clickHandler);
            builder.create().show();

        } else if (selectedItem == R.id.nav_item_call_email) {
            // Same pattern as the phone dialog, with contact_email split on ";" and the handler
            // built with mode 1.
            String[] emails = TextUtils.split(RemoteConfig.getInstance().getString("contact_email"), ";");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String dialogTitle = getString(R.string.label_email_us);
            builder.setTitle(dialogTitle);
            DialogClickHandler clickHandler = new DialogClickHandler(this, 1, emails);
            builder.setItems(emails, clickHandler);
            builder.create().show();

        } else if (selectedItem == R.id.nav_item_theme) {

            new ThemePickerDialogFragment().show(getSupportFragmentManager(), "theme");

        } else if (selectedItem == R.id.nav_item_rate) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (prefs.getBoolean("is_first_time_manual_rate", true)) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_first_time_manual_rate", false).apply();

                requestInAppReview(true);
            } else {
                AppUtils.openInBrowser(
                        MainActivity.this,
                        "market://details?id=".concat(AppUtils.getAppPackageName())
                );
            }

        } else if (selectedItem == R.id.nav_item_share_app) {

            // The shared text is the app's Play Store listing URL, built from the package name.
            String textToShare = "https://play.google.com/store/apps/details?id=".concat(AppUtils.getAppPackageName());

            Bundle bundle = AppUtils.buildShareBundle(
                    null,
                    getString(R.string.app_name),
                    textToShare,
                    "",
                    "",
                    ""
            );

            // valueOf(name()) resolves to the ANDROID constant itself.
            SocialPlatform socialPlatform = SocialPlatform.valueOf(SocialPlatform.ANDROID.name());

            new ShareDialogFragment().restoreAndShare(this, bundle, socialPlatform);

        } else if (selectedItem == R.id.nav_item_legal_docs) {

            LegalDocsDialog.newInstance(true).show(getSupportFragmentManager(), "legalDocsFragment");

        } else if (selectedItem == R.id.nav_item_open_settings) {

            try {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            } catch (Exception ignored) {}

        }

        // The transaction is not added to the back stack, so the pop animations are set to 0.
        // Replacing with the "frag" plus id tag lets the next navigateToItem call find this
        // fragment again.
        if (f != null) {

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);

            // Replace the contents of the container with the new fragment
            transaction.replace(R.id.content_frame, f, "frag" + selectedItem);

            transaction.commit();

            // The title stays the app name for settings, while latest entries and video use their
            // menu item title. The subtitle is always cleared.
            String title = getString(R.string.app_name);

            if (selectedMenuItem != null) {

                if (selectedItem == R.id.nav_item_latest_entries ||
                        selectedItem == R.id.nav_item_video) {
                    title = String.valueOf(selectedMenuItem.getTitle());
                }

                selectedMenuItem.setChecked(true);
            }

            if (actionBarHelper != null) {
                if (!TextUtils.isEmpty(title)) {
                    actionBarHelper.setTitle(title);
                }

                actionBarHelper.setSubtitle("");
            }

            if (appBarLayout != null) {
                // Expanding the app bar with animation makes sure a toolbar collapsed on the
                // previous screen is visible on the new one.
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Returning true tells NavigationView the item was handled, so it is shown as the selected
        // item.
        navigateToItem(item.getItemId());

        return true;
    }
}
