/*
 * Hosts a FeedSearchFragment in one container and, for users without the "has_subscription"
 * preference, shows a banner ad. If the launching intent carries a non-empty "i_bundle" extra,
 * that bundle becomes the fragment's arguments. A remote config key picks the ad network: "admob"
 * and "facebook" each create a banner view kept in a field, and any other value shows no banner.
 * The pause, resume and destroy callbacks then act on whichever banner field is non-null.
 */
package com.welridor.app.ui.activities.feed;

import config.RemoteConfig;

import androidx.preference.PreferenceManager;

import androidx.appcompat.app.ActionBar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welridor.app.R;


import app.ads.BaseActivity;
import app.ads.CallbackRegistry;

import app.entrydetail.FeedSearchFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util2.AdViews;
import app.util2.AppUtils;

public class EntrySearchActivity extends BaseActivity {
    /**
     * Set only when the remote config value is "admob", otherwise it stays null, which is why each
     * lifecycle method checks it first.
     */
    public com.google.android.gms.ads.AdView adMobBanner;
    public AdView facebookBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout is inflated
        // with it.
        AppUtils.applyThemeToActivity(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Runs only on a first start; after recreation the fragment manager restores the existing
        // fragment, and a new replace would swap it for a fresh one and drop its state.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = null;
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getBundleExtra("i_bundle");
                // A missing or empty bundle leaves fragment null, so the fallback below creates
                // one with no arguments.
                if (bundle != null && !bundle.isEmpty()) {
                    fragment = new FeedSearchFragment();
                    fragment.setArguments(bundle);
                }
            }
            if (fragment == null)fragment = new FeedSearchFragment();
            // Fade animations apply to enter and exit; the two zeros mean no animation for
            // back-stack pop enter and pop exit.
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0);
            ft.replace(R.id.fragment_container_frame, fragment, null);
            ft.commit();
        }

        // Subscribers skip the whole ad block, so both banner fields stay null.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("has_subscription", false)) {
            String activeAdNetwork = RemoteConfig.getInstance().getString("default_banner_ads_entry_search");
            switch (activeAdNetwork) {
                case "admob":
                    adMobBanner = new com.google.android.gms.ads.AdView(this);
                    String admobId = RemoteConfig.getInstance().getString("admob_banner_id_entry_search");
                    // An empty remote id falls back to the app's default AdMob banner id.
                    if (TextUtils.isEmpty(admobId)) admobId = AppUtils.getAdmobBannerId(this);
                    AdViews.loadBanner(this, adMobBanner, admobId, true);
                    break;
                case "facebook":
                    String fbId = RemoteConfig.getInstance().getString("facebook_banner_id_entry_search");
                    if (TextUtils.isEmpty(fbId)) fbId = AppUtils.getFacebookBannerId(this);
                    // Tablets get the 90-high Facebook banner, other devices the 50-high one.
                    AdSize adSize = AppUtils.isTablet(this) ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50;
                    facebookBanner = new AdView(this, fbId, adSize);
                    AdViews.showAdView(this, facebookBanner, true);
                    break;
            }
        }
        // Registering with this activity as lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new CallbackRegistry(this, 5));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_entry_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Banner views are destroyed before the container is emptied and before super.onDestroy.
        if (adMobBanner != null) adMobBanner.destroy();
        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }
        RelativeLayout adContainer = findViewById(R.id.ad_container);
        if (adContainer != null) adContainer.removeAllViews();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adMobBanner != null) adMobBanner.pause();
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the inflated menu has no such item, so tinting is skipped in
        // that case.
        MenuItem playMenuItem = menu.findItem(R.id.menu_play);
        if (playMenuItem != null) {
            AppUtils.tintMenuIcon(this, playMenuItem);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adMobBanner != null) adMobBanner.resume();
    }

    @Override public final Class getLauncherClass() { return EntrySearchActivity.class; }

}
