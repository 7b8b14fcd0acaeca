/*
 * Shows a single feed entry. onCreate takes an entry bundle from saved state or the launching
 * intent, adds an EntryDetailFragment for its entry_id on a fresh start, and loads the header
 * image from the bundle's thumb_url with Glide. Unless the user has a subscription or a launch
 * flag suppresses it, onCreate starts loading an interstitial of the type named by
 * AppUtils.getInterstitialEntryDetail(), either Facebook or AdMob, using a RemoteConfig ad id that
 * falls back to an AppUtils default. showInterstitial shows whichever ad is ready, including on
 * restart when enabled. The sidebar buttons pass a share bundle built from the entry to
 * ShareDialogFragment, and results for three request codes make the fragment reload its entry.
 */
package com.welridor.app.ui.activities.feed;

import config.RemoteConfig;

import androidx.preference.PreferenceManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.ads.mediation.d_2;
import com.welridor.app.R;

import app.ads.BaseAdActivity;
import app.ads.CallbackRegistry;
import app.ads.PrefChangeListener;

import ads.InterstitialLoadListener;

import app.share.SocialPlatform;

import app.legal.ShareDialogFragment;

import app.entrydetail.EntryDetailFragment;

import app.util2.AdViews;
import app.util2.AppUtils;

import state.AppFlags;

public class EntryDetailActivity extends BaseAdActivity {
    public static final int defaultInt = 0;

    /**
     * showInterstitial uses whichever of these two fields matches the current ad type, and only if
     * it is non-null. onCreate creates only the Facebook one.
     */
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;

    public boolean adsRequested = false;

    /**
     * Read from the intent, and when true it stops a new interstitial from loading. After onCreate
     * it is always false: the load branch only runs when it is false, and the other branch clears
     * it.
     */
    public boolean isInterstitialLoaded;
    /**
     * Unlike isInterstitialLoaded, this is also restored from saved state, so after recreation it
     * still stops a new interstitial from loading.
     */
    public boolean isGoHome;

    public Bundle entryBundle;

    /**
     * Registered on every onResume and unregistered once in onDestroy, so it stays registered
     * while the activity is paused.
     */
    public final PrefChangeListener foregroundCallback =
            new PrefChangeListener(3, this);

    /**
     * Returns true only when an ad was handed off. For Facebook that is the result of show(), and
     * only once isAdLoaded(). For AdMob it is true for any non-null ad, with the callback set
     * before show() is called. Any other ad type, or no ad, returns false.
     */
    public final boolean showInterstitial() {
        String ad_type = AppUtils.getInterstitialEntryDetail();
        // A null ad_type would throw NullPointerException from the string switch. Any value other
        // than facebook or admob falls through to false.
        switch (ad_type) {
            case "facebook":
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
                    return facebookInterstitial.show();
                break;

            case "admob":
                if (admobInterstitial != null) {
                    admobInterstitial.setFullScreenContentCallback(new d_2(this, 1));
                    admobInterstitial.show(this);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this, true);
        super.onCreate(savedInstanceState);

        // Tablets may rotate freely with the sensor. Phones keep whatever orientation was
        // requested before this point.
        if (AppUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        // On recreation only the bundle and isGoHome come back. The fragment manager restores the
        // earlier fragment, so none is added on this path.
        if (savedInstanceState != null) {
            entryBundle = savedInstanceState.getBundle("key_bundle");
            isGoHome = savedInstanceState.getBoolean("is_go_home", false);
        } else {
            final Intent intent = getIntent();
            // A missing i_bundle extra still leaves entryBundle null, which skips the fragment
            // below and the header image.
            if (intent != null && intent.getExtras() != null) {
                entryBundle = intent.getBundleExtra("i_bundle");
                isGoHome = intent.getBooleanExtra("is_go_home", false);
                isInterstitialLoaded = intent.getBooleanExtra("is_interstitial_loaded", false);
            }

            if (entryBundle != null) {
                // getInt returns 0 when entry_id is absent, so the fragment is still added, with
                // entry 0.
                int entry_id = entryBundle.getInt("entry_id");

                //add fragment
                androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                q0.a_2 ft = new q0.a_2(fm);
                ft.b = R.anim.on_enter;
                ft.c = R.anim.none;
                ft.d = 0;
                ft.e = 0;
                androidx.fragment.app.Fragment fragment = new EntryDetailFragment();
                Bundle bundle = new Bundle();
                // Only entry_id is passed to the fragment. The rest of entryBundle stays in the
                // activity for the header image and for sharing.
                bundle.putInt("entry_id", entry_id);

                fragment.setArguments(bundle);
                // This tag is the one onActivityResult uses to find the fragment again.
                ft.i(R.id.content_frame, fragment, "frag_entry_detail");
                ft.d(false);
            }
        }

        //feat image
        final ImageView headerView = findViewById(R.id.header_image_view);
        // Runs on both the fresh and the restored path, because the view is rebuilt after
        // recreation.
        if (headerView != null && entryBundle != null) {
            try {
                String url = entryBundle.getString("thumb_url");
                // A null or empty thumb_url is replaced by a fixed fallback string, so Glide
                // always receives a non-empty address.
                if (TextUtils.isEmpty(url)) url = "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg";
                Glide.with(this).load(url).into(headerView);
            } catch (Exception ex) {
                headerView.setVisibility(View.GONE);
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Example: with no subscription, isGoHome false and isInterstitialLoaded false, an ad load
        // starts. If has_subscription or either launch flag is true, the else branch runs instead.
        if (!prefs.getBoolean("has_subscription", false) && !(isGoHome || isInterstitialLoaded)) {
            String ad_type = AppUtils.getInterstitialEntryDetail();
            switch (ad_type) {
                case "facebook":

                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                        facebookInterstitial = null;
                    }
                    String facebook_interstitial_id = RemoteConfig.getInstance()
                            .getString("facebook_interstitial_id_entry_detail");
                    // An empty RemoteConfig id falls back to the app default from AppUtils. The
                    // AdMob branch follows the same pattern.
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

                    // The load listener receives this activity and index 0; EntryDetailsActivity
                    // passes index 1.
                    r4.a_2.a(this, admob_interstitial_id,
                            new g4.g_2(adRequest),
                            new InterstitialLoadListener(this, 0));
                    break;
            }
        } else {
            isInterstitialLoaded = false;
        }

        // Passing this as the lifecycle owner ties the back callback to the activity's lifecycle,
        // so it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new CallbackRegistry(this, 3));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Both the global ads flag and the RemoteConfig switch must be true. The boolean result of
        // showInterstitial is ignored.
        if (AppFlags.adsEnabled && RemoteConfig.getInstance().getBoolean("show_interstitial_on_restart"))
            showInterstitial();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.registerPrefsListener(this, foregroundCallback);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isInterstitialLoaded is not saved, so after recreation it starts as false.
        outState.putBundle("key_bundle", entryBundle);
        outState.putBoolean("is_go_home", isGoHome);
    }

    @Override
    public final Class getLauncherClass() {
        return EntryDetailActivity.class;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.layout_container_vp;
    }

    @Override
    public final void onDestroy() {
        // Matches the registration in onResume. Only the Facebook interstitial is destroyed and
        // cleared here.
        AppUtils.unregisterPrefsListener(this, foregroundCallback);
        //interstitial ads
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }
        super.onDestroy();
    }

    /**
     * Has the public void (View) signature that an XML onClick handler requires. The view id picks
     * the share target.
     */
    @SuppressWarnings("unused")
    public void onClickButton(View view) {
        final Bundle iBundle = entryBundle;
        String post_id = iBundle.getString("post_id", null);
        String title = iBundle.getString("title");
        // link and post_url both read b_url, so the share bundle gets the same value twice.
        // page_url comes from a string resource, not from the entry.
        String link = iBundle.getString("b_url");
        String thumb_url = iBundle.getString("thumb_url");
        String post_url = iBundle.getString("b_url");
        String page_url = getString(R.string.entry_detail_string_post_url);
        final Bundle bundle = AppUtils.buildShareBundle(post_id,
                title, link, thumb_url, post_url, page_url);

        if (view.getId() == R.id.sidebar_share_whatsapp) {
            // Each branch passes the enum through name() and valueOf, which returns the same
            // constant. The dialog instance is used only to share directly and is never shown.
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
            // The "other" button opens the share dialog with the full bundle instead of sharing
            // directly. A view id that matches no branch does nothing.
            ShareDialogFragment dialog = ShareDialogFragment.newInstance(bundle);
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these three request codes are forwarded. The fragment is notified only if it is
        // found and isAdded() is true, and that happens before super.onActivityResult runs.
        if (requestCode == 1000 ||
                requestCode == 1500 ||
                requestCode == 303) {
            EntryDetailFragment baseFragment =
                    (EntryDetailFragment) getSupportFragmentManager().findFragmentByTag("frag_entry_detail");
            if (baseFragment != null && baseFragment.isAdded()) {
                baseFragment.loadEntry();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
