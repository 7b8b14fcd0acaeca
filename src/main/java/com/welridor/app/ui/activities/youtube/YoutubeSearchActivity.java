/*
 * Shows a SearchFragment in R.id.container under a toolbar with up navigation. Unless the
 * has_subscription preference is true, onCreate also loads a banner and possibly an interstitial,
 * each from the network named by a remote config string. The interstitial is loaded only when the
 * caller did not pass is_interstitial_loaded as true. Ad objects are kept in fields so the
 * lifecycle methods can pause, resume and release them. showInterstitial displays whichever
 * interstitial is set, including on restart when a remote flag allows it.
 */
package com.welridor.app.ui.activities.youtube;

import config.RemoteConfig;

import androidx.preference.PreferenceManager;

import state.AppFlags;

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
import com.facebook.ads.InterstitialAd;
import com.welridor.app.R;

import g4.i;

import app.ads.BaseActivity;
import app.ads.CallbackRegistry;
import app.ads.PrefChangeListener;

import ads.InterstitialLoadListener;


import app.legal.LegalDocsDialog;
import app.search.SearchFragment;

import app.util2.AdViews;
import app.util2.AppUtils;

public class YoutubeSearchActivity extends BaseActivity {

  public static final int NO_FLAGS = 0;

  public InterstitialAd facebookInterstitial;
  public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
  /**
   * True when the launching screen reports that an interstitial is already loaded; onCreate then
   * skips loading one and resets the flag to false.
   */
  public boolean interstitialPending;
  public i admobBanner;
  public AdView facebookBanner;

  @Override public final Class<?> getLauncherClass() {
    return YoutubeSearchActivity.class;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    // The theme is applied before super.onCreate so it is in effect before any view is inflated.
    AppUtils.applyThemeToActivity(this, false);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_youtube_search);
    final Toolbar toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    // The fragment is added only on first creation, because after recreation the FragmentManager
    // restores it and adding it again would stack a second one. For the same reason the bundle is
    // not read on recreation, so interstitialPending stays false and an interstitial is loaded
    // again.
    if (savedInstanceState == null) {
      final Intent intent = getIntent();
      if (intent != null && intent.getExtras() != null) {
        final Bundle value = intent.getBundleExtra("i_bundle");
        if (value != null) {
          this.interstitialPending = value.getBoolean("is_interstitial_loaded", false);
        }
      }

      final androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
      final q0.a_2 transaction = new q0.a_2(fragmentManager);
      final SearchFragment fragment = new SearchFragment();
      transaction.b = R.anim.grow_in;
      transaction.c = R.anim.shrink_out;
      transaction.d = 0;
      transaction.e = 0;
      transaction.i(R.id.container, fragment, null);
      transaction.d(false);
    }

    // Loading needs both a non-subscriber and no interstitial passed in; otherwise the else branch
    // clears interstitialPending.
    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
        "has_subscription", false) && !interstitialPending) {

      final String adType =
          RemoteConfig.getInstance().getString("default_interstitial_ads_youtube_search");
      switch (adType) {
        case "admob":
          final String remoteAdMobInterstitialId =
              RemoteConfig.getInstance().getString("admob_interstitial_id_youtube");
          // A non-empty remote ad unit id wins; an empty one falls back to the id from AppUtils.
          // The facebook and banner branches below follow the same rule.
          final String adMobInterstitialId = TextUtils.isEmpty(remoteAdMobInterstitialId)
              ? AppUtils.getAdmobInterstitialId(this)
              : remoteAdMobInterstitialId;

          final g4.f_2 adRequestBuilder = new g4.f_2(7);

          final g4.g_2 adRequest = new g4.g_2(adRequestBuilder);

          r4.a_2.a(this, adMobInterstitialId, adRequest,
              new InterstitialLoadListener(this, 2));
          break;
        case "facebook":
          // Any earlier facebook interstitial is destroyed before the field is replaced, so only
          // one instance is held.
          if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
          }
          final String facebookInterstitialId = RemoteConfig.getInstance()
              .getString("facebook_interstitial_id_youtube");
          facebookInterstitial =
              new InterstitialAd(this, TextUtils.isEmpty(facebookInterstitialId)
                  ? AppUtils.getFacebookInterstitialId(this)
                  : facebookInterstitialId);
          AdViews.loadInterstitial(this, facebookInterstitial);
      }
    } else {
      interstitialPending = false;
    }
    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
        "has_subscription", false)) {
      // The banner check ignores interstitialPending, so every non-subscriber gets a banner even
      // when an interstitial was passed in. Unknown type strings load nothing.
      final String adType =
          RemoteConfig.getInstance().getString("default_banner_ads_youtube_search");
      switch (adType) {
        case "admob":
          admobBanner = new i(this);

          final String bannerAdId =
              RemoteConfig.getInstance().getString("admob_banner_id_youtube_search");
          final String adUnit =
              TextUtils.isEmpty(bannerAdId) ? AppUtils.getAdmobBannerId(this) : bannerAdId;

          AdViews.loadBanner(this, admobBanner, adUnit, true);
          break;
        case "facebook":
          final String facebookBannerId = RemoteConfig.getInstance()
              .getString("facebook_banner_id_youtube_search");
          final String facebookAdUnit =
              TextUtils.isEmpty(facebookBannerId) ? AppUtils.getFacebookBannerId(this) : facebookBannerId;

          // Tablets get the 90-dp-high banner; other devices get the 50-dp one.
          final AdSize adSize =
              AppUtils.isTablet(this) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
          facebookBanner = new AdView(this, facebookAdUnit, adSize);
          AdViews.showAdView(this, facebookBanner, true);
          break;
      }
    }

    getOnBackPressedDispatcher().addCallback(this, new CallbackRegistry(this, 7));
  }

  @Override public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_activity_youtube_search, menu);
    return super.onCreateOptionsMenu(menu);
  }

  public final PrefChangeListener lifecycleCallback =
      new PrefChangeListener(6, YoutubeSearchActivity.this);

  /**
   * Ad objects and the banner container are released before super.onDestroy, and the fields are
   * nulled so they are not reused.
   */
  @Override public final void onDestroy() {
    AppUtils.unregisterPrefsListener(this, lifecycleCallback);
    if (facebookInterstitial != null) {
      facebookInterstitial.destroy();
      facebookInterstitial = null;
    }

    if (admobBanner != null) admobBanner.a();
    if (facebookBanner != null) {
      facebookBanner.destroy();
      facebookBanner = null;
    }
    final RelativeLayout adViewLayout = findViewById(R.id.ad_banner_layout);
    if (adViewLayout != null) {
      adViewLayout.removeAllViews();
    }
    super.onDestroy();
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_legal_docs) {
      final LegalDocsDialog dialogFragment = LegalDocsDialog.newInstance(false);
      dialogFragment.show(getSupportFragmentManager(), "legalDocsFragment");
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public final void onPause() {
    if (admobBanner != null) {
      admobBanner.c();
    }
    super.onPause();
  }

  @Override public final boolean onPrepareOptionsMenu(Menu menu) {
    final MenuItem settingsItem = menu.findItem(R.id.action_settings);
    if (settingsItem != null) {
      AppUtils.tintMenuIcon(this, settingsItem);
    }
    final MenuItem actionLegalDocs = menu.findItem(R.id.action_legal_docs);
    if (actionLegalDocs != null) {
      actionLegalDocs.setVisible(true);
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public final void onRestart() {
    super.onRestart();
    // Both the global ads flag and the remote flag must be on; the return value of
    // showInterstitial is ignored here.
    if (AppFlags.adsEnabled && RemoteConfig.getInstance()
        .getBoolean("show_interstitial_on_restart")) {
      showInterstitial();
    }
  }

  @Override public final void onResume() {
    super.onResume();
    AppUtils.registerPrefsListener(this, lifecycleCallback);
    if (admobBanner != null) {
      admobBanner.d();
    }
  }

  public final boolean showInterstitial() {
    final String adType =
        RemoteConfig.getInstance().getString("default_interstitial_ads_youtube_search");
    switch (adType) {
      case "admob":
        if (admobInterstitial != null) {
          admobInterstitial.setFullScreenContentCallback(new com.google.ads.mediation.d_2(this, 3));
          admobInterstitial.show(this);
          return true;
        }
        break;
      case "facebook":
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
          return facebookInterstitial.show();
    }
    return false;
  }

  public boolean searchStarted = false;

  /** Runs the shown SearchFragment's query again. */
  public final void performYoutubeSearch() {
    final androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
    // The query runs again only when the fragment in the container is a SearchFragment with a
    // non-empty query; otherwise nothing happens.
    if (fragment instanceof SearchFragment && !TextUtils.isEmpty(((SearchFragment) fragment).searchQuery)) {
      SearchFragment.startSearch((SearchFragment) fragment, ((SearchFragment) fragment).searchQuery);
    }
  }
}
