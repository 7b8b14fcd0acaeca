/*
 * Shows a pager of feed entries. onCreate restores or reads the entry bundle and toolbar title,
 * adds an EntryPagerFragment on a fresh start, puts the title in the action bar, loads a top
 * banner and starts loading an interstitial. The banner and interstitial types come from
 * RemoteConfig and AppUtils, each ad id from RemoteConfig falls back to an AppUtils default, and
 * both ads are skipped for subscribers. The AdMob banner follows onResume and onPause. clearAds
 * and onDestroy release the ads and empty the ad container. Sharing works as in
 * EntryDetailActivity, but activity results trigger a global refresh instead of reloading a
 * fragment.
 */
package com.welridor.app.ui.activities.feed;

import config.RemoteConfig;

import androidx.preference.PreferenceManager;

import state.AppFlags;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.mediation.d_2;
import com.welridor.app.R;

import app.ads.BaseAdActivity;
import app.ads.CallbackRegistry;
import app.ads.PrefChangeListener;

import ads.InterstitialLoadListener;

import app.share.SocialPlatform;

import app.legal.ShareDialogFragment;

import app.entrydetail.EntryPagerFragment;

import app.util2.AdViews;
import app.util2.AppUtils;
import app.util2.ExecutorHolder;

public class EntryDetailsActivity extends BaseAdActivity {

    public static final int defaultInt = 0;

    public boolean returnedFromAd = false;
    public boolean isInterstitialLoaded;

    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;

    public ExecutorHolder tracker;

    public Bundle entryBundle;

    /**
     * toolbarTitle is taken from the intent on a fresh start and saved across recreation.
     * toolbarSubtitle is only ever read from saved state in this class, so it stays null on a
     * fresh start.
     */
    public String toolbarTitle;
    public String toolbarSubtitle;

    public g4.i admobBanner;
    public com.facebook.ads.AdView facebookBanner;

    /**
     * Registered on every onResume and unregistered once in onDestroy.
     */
    public final PrefChangeListener lifecycleCallback =
            new PrefChangeListener(4, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this, false);
        super.onCreate(savedInstanceState);

        tracker = new ExecutorHolder();

        if (AppUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        // On a fresh start the pager fragment is added even when the intent carries no bundle. On
        // recreation the fragment manager restores it instead.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                entryBundle = intent.getBundleExtra("i_bundle");
                // Taken only from the intent and never saved, so a recreated activity starts with
                // it false.
                isInterstitialLoaded = intent.getBooleanExtra("is_interstitial_loaded", false);

                if (entryBundle != null) {
                    // Title precedence is cat_title, then feed_title, then the string resource.
                    // Example: with cat_title empty and feed_title "News", the title is "News".
                    // Without an entry bundle the title stays null and the bar text is left
                    // unchanged.
                    toolbarTitle = getString(R.string.entry_detail_top_bar_string_category);
                    if (!TextUtils.isEmpty(entryBundle.getString("cat_title")))
                        toolbarTitle = entryBundle.getString("cat_title");
                    else if (!TextUtils.isEmpty(entryBundle.getString("feed_title")))
                        toolbarTitle = entryBundle.getString("feed_title");
                }
            }

            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            q0.a_2 ft = new q0.a_2(fm);
            ft.b = R.anim.on_enter;
            ft.c = R.anim.none;
            ft.d = 0;
            ft.e = 0;
            ft.i(R.id.fragment_container, new EntryPagerFragment(), "viewpager");
            ft.d(false);
        } else {
            entryBundle = savedInstanceState.getBundle("key_bundle");
            toolbarTitle = savedInstanceState.getString("entry_detail_title");
            toolbarSubtitle = savedInstanceState.getString("entry_detail_sub_title");
        }

        //Toolbar
        // An empty title or subtitle leaves the current bar text unchanged.
        if (actionBar != null) {
            if (!TextUtils.isEmpty(toolbarTitle)) actionBar.setTitle(toolbarTitle);
            if (!TextUtils.isEmpty(toolbarSubtitle)) actionBar.setSubtitle(toolbarSubtitle);
        }

        // The banner is requested before the interstitial. loadBanner does its own subscription
        // check.
        loadBanner();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // There is no isGoHome flag here, so only the subscription and the intent's
        // isInterstitialLoaded can suppress the load. After this block isInterstitialLoaded is
        // always false.
        if (!prefs.getBoolean("has_subscription", false) && !isInterstitialLoaded) {
            String ad_type = AppUtils.getInterstitialEntryDetail();
            switch (ad_type) {
                case "facebook":

                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                        facebookInterstitial = null;
                    }
                    String facebook_interstitial_id = RemoteConfig.getInstance()
                            .getString("facebook_interstitial_id_entry_detail");
                    if (TextUtils.isEmpty(facebook_interstitial_id))
                        facebook_interstitial_id = AppUtils.getFacebookInterstitialId(this);
                    this.facebookInterstitial = new InterstitialAd(this, facebook_interstitial_id);
                    AdViews.loadInterstitial(this, this.facebookInterstitial);
                    break;

                case "admob":
                    String admob_interstitial_id = RemoteConfig.getInstance()
                            .getString("admob_interstitial_id_entry_detail");
                    if (TextUtils.isEmpty(admob_interstitial_id))
                        admob_interstitial_id = AppUtils.getAdmobInterstitialId(this);

                    final g4.f_2 adRequest = new g4.f_2(7);

                    // The load listener receives this activity and index 1.
                    r4.a_2.a(this, admob_interstitial_id,
                            new g4.g_2(adRequest),
                            new InterstitialLoadListener(this, 1));
                    break;
            }
        } else {
            isInterstitialLoaded = false;
        }

        // Passing this as the lifecycle owner removes the back callback when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, new CallbackRegistry(this, 4));
    }

    /**
     * Same rules as EntryDetailActivity.showInterstitial, except the AdMob content callback is
     * built with index 2. It returns true only when an ad was handed off.
     */
    public final boolean showInterstitial() {
        String ad_type = AppUtils.getInterstitialEntryDetail();
        switch (ad_type) {
            case "facebook":
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
                    return facebookInterstitial.show();
                break;

            case "admob":
                if (admobInterstitial != null) {
                    admobInterstitial.setFullScreenContentCallback(new d_2(this, 2));
                    admobInterstitial.show(this);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Both the global ads flag and the RemoteConfig switch must be true. The result of
        // showInterstitial is ignored.
        if (AppFlags.adsEnabled && RemoteConfig.getInstance().getBoolean("show_interstitial_on_restart"))
            showInterstitial();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.registerPrefsListener(this, lifecycleCallback);
        // admobBanner is only set when loadBanner took the AdMob branch, so Facebook banners and
        // subscribers skip this call.
        if (admobBanner != null) admobBanner.d();
    }

    @Override
    public final void onPause() {
        // Called before super.onPause, while onResume makes its call after super.onResume.
        if (admobBanner != null) admobBanner.c();
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key_bundle", entryBundle);
        outState.putString("entry_detail_title", toolbarTitle);
        // isInterstitialLoaded is not saved, so it starts as false after recreation.
        outState.putString("entry_detail_sub_title", toolbarSubtitle);
    }

    @Override
    public final Class getLauncherClass() {
        return EntryDetailsActivity.class;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.layout_container;
    }

    public final void loadBanner() {
        // Reads the subscription flag through AppUtils.getPrefs, while onCreate reads it from the
        // default SharedPreferences.
        SharedPreferences prefs = AppUtils.getPrefs(this);
        if (!prefs.getBoolean("has_subscription", false)) {
            //get type
            String ad_type = RemoteConfig.getInstance()
                    .getString("default_banner_ads_entry_detail_top");
            // The banner type has its own RemoteConfig key, separate from the interstitial type.
            // Any value other than facebook or admob loads no banner.
            switch (ad_type) {
                case "facebook":
                    String fb_banner_id = RemoteConfig.getInstance()
                            .getString("facebook_banner_id_entry_detail_top");
                    if (TextUtils.isEmpty(fb_banner_id))
                        fb_banner_id = AppUtils.getFacebookBannerId(this);
                    AdSize fb_adSize;
                    // Tablets get the 90-dp-high Facebook banner and phones the 50-dp one.
                    if (AppUtils.isTablet(this)) {
                        //tablet
                        fb_adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
                    } else fb_adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;

                    this.facebookBanner = new AdView(this, fb_banner_id, fb_adSize);
                    AdViews.showAdView(this, this.facebookBanner, false);
                    break;

                case "admob":
                    this.admobBanner = new g4.i(this);
                    String admob_banner_id = RemoteConfig.getInstance()
                            .getString("admob_banner_id_entry_detail_top");
                    if (TextUtils.isEmpty(admob_banner_id))
                        admob_banner_id = AppUtils.getAdmobBannerId(this);
                    AdViews.loadBanner(this,
                            this.admobBanner,
                            admob_banner_id,
                            false);
                    break;
            }
        }
    }

    /**
     * Can run when no banner was loaded, because each step checks for null first. Only the
     * Facebook field is reset to null; admobBanner keeps its reference.
     */
    public final void clearAds() {
        g4.k_2 banner = this.admobBanner;
        if (banner != null) banner.a();
        if (this.facebookBanner != null) {
            this.facebookBanner.destroy();
            this.facebookBanner = null;
        }

        // Removing every child empties the ad area, whichever banner was placed there.
        RelativeLayout relativeLayout = findViewById(R.id.ad_view_container);
        if (relativeLayout != null) relativeLayout.removeAllViews();
    }

    @Override
    public final void onDestroy() {
        AppUtils.unregisterPrefsListener(this, lifecycleCallback);

        // Banners are released first, then the interstitial, and super.onDestroy runs last.
        clearAds();

        //interstitial ads
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }

        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onClickButton(View view) {
        final Bundle iBundle = entryBundle;
        // Returns early when there is no entry bundle, so a tap before one is set does nothing.
        if (iBundle == null) return;
        String post_id = iBundle.getString("post_id", null);
        String title = iBundle.getString("title");
        String link = iBundle.getString("b_url");
        String thumb_url = iBundle.getString("thumb_url");
        String post_url = iBundle.getString("b_url");
        String page_url = getString(R.string.entry_detail_string_post_url);
        final Bundle bundle = AppUtils.buildShareBundle(post_id,
                title, link, thumb_url, post_url, page_url);

        if (view.getId() == R.id.sidebar_share_whatsapp) {
            final Enum platform = SocialPlatform.WHATSAPP;
            new ShareDialogFragment().restoreAndShare(this,
                    bundle, SocialPlatform.valueOf(platform.name()));
        } else if (view.getId() == R.id.sidebar_share_facebook) {
            final Enum platform = SocialPlatform.FACEBOOK;
            new ShareDialogFragment().restoreAndShare(this,
                    bundle, SocialPlatform.valueOf(platform.name()));
        } else if (view.getId() == R.id.sidebar_share_telegram) {
            final Enum platform = SocialPlatform.TELEGRAM;
            new ShareDialogFragment().restoreAndShare(this,
                    bundle, SocialPlatform.valueOf(platform.name()));
        } else if (view.getId() == R.id.sidebar_share_twitter) {
            final Enum platform = SocialPlatform.TWITTER;
            new ShareDialogFragment().restoreAndShare(this,
                    bundle, SocialPlatform.valueOf(platform.name()));
        } else if (view.getId() == R.id.sidebar_share_other) {
            ShareDialogFragment dialog = ShareDialogFragment.newInstance(bundle);
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Here super runs first, and the three request codes trigger AppUtils.toggleGlobalRefresh
        // rather than reloading a single fragment.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 ||
                requestCode == 1500 ||
                requestCode == 303) {
            AppUtils.toggleGlobalRefresh(this);
        }
    }
}
