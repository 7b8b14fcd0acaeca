/*
 * Dispatches SharedPreferences changes to the screen that owns this listener. kind picks a switch
 * branch, and target is cast to that branch's screen type at the top of the branch, before any key
 * test. So a mismatched pair throws ClassCastException on the first change of any key. Each branch
 * keeps a fixed list of keys and returns for any other key, and most fragment branches also return
 * while the fragment is not attached. is_temporary_hide_ad swaps or clears banners and reloads
 * them after a delay; interstitial open, close and fail events set flags or resume a pending
 * action; the other keys refresh content or scroll a list to the top.
 */
package app.ads;

import config.RemoteConfig;
import video.BaseDetailFragment;
import app.entrydetail.EntryDetailFragment;
import app.entrydetail.EntryListFragment;
import app.entrydetail.EntryListFragment2;
import app.entrydetail.FeedSearchFragment;
import app.entrydetail.SettingsFragment;
import app.entrydetail.StaggeredEntriesFragment;
import androidx.preference.PreferenceManager;
import app.search.KindFragment;
import app.search.SearchFragment;
import app.util2.AppUtils;
import app.util2.AdViews;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.MyWebViewActivity;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import com.welridor.app.ui.activities.feed.EntryDetailsActivity;
import com.welridor.app.ui.activities.youtube.YoutubePlayerFsActivity;
import com.welridor.app.ui.activities.youtube.YoutubeSearchActivity;



import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves one screen, built with that screen's kind number and the screen itself;
 * BaseAdActivity, for example, builds it with kind 0 and registers it in onResume.
 */
public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Selects which kind of screen the target is.
    public final int kind;
    /**
     * Held strongly for the listener's lifetime; each branch reads and writes the target's public
     * fields directly.
     */
    public final Object target;

    /**
     * Nothing checks that kind and target agree. Kinds 0 to 14 each name one type, and any other
     * kind is treated as a SearchFragment.
     */
    public PrefChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Every delayed step below is posted to the main looper, so it never runs inside this
        // callback, even with a zero delay.
        switch (kind) {
            case 0: {
                BaseAdActivity a = (BaseAdActivity) target;
                List<String> baseKeys = Arrays.asList("is_temporary_hide_ad");
                // A null key, or any key other than the temporary-hide flag, ends the call.
                if (key == null || !baseKeys.contains(key)) return;
                if (key.equals("is_temporary_hide_ad")) {
                    // The new value is read back from the default preferences, not from the prefs
                    // argument.
                    boolean isTemporaryHide = PreferenceManager.getDefaultSharedPreferences(a).getBoolean("is_temporary_hide_ad", false);
                    // While the flag is set, the top banner is replaced by a bottom one built from
                    // the fullscreen-feeds remote config keys, not the entry-detail ones.
                    if (isTemporaryHide) {
                        a.destroyTopAds();
                        boolean hasSubscription = PreferenceManager.getDefaultSharedPreferences(a).getBoolean("has_subscription", false);
                        // Subscribers only lose the top banner; no bottom banner is created for
                        // them.
                        if (!hasSubscription) {
                            String bottomAdsType = RemoteConfig.getInstance().getString("default_banner_ads_fullscreen_feeds");
                            switch (bottomAdsType) {
                                case "admob":
                                    // The new view is stored in the activity's field so that
                                    // destroyBottomAds can destroy it later.
                                    a.bottomAdMobView = new com.google.android.gms.ads.AdView(a);
                                    String bAdmobBannerId = RemoteConfig.getInstance().getString("admob_banner_id_fullscreen");
                                    if (TextUtils.isEmpty(bAdmobBannerId)) {
                                        bAdmobBannerId = AppUtils.getAdmobBannerId(a);
                                    }
                                    AdViews.loadBottomBanner(a, a.bottomAdMobView, bAdmobBannerId);
                                    break;
                                case "facebook":
                                    String bFacebookBannerId = RemoteConfig.getInstance().getString("facebook_banner_id_fullscreen");
                                    if (TextUtils.isEmpty(bFacebookBannerId)) {
                                        bFacebookBannerId = AppUtils.getFacebookBannerId(a);
                                    }
                                    // Always 50 high here, whereas the top Facebook banner is 90
                                    // high on tablets.
                                    a.bottomFacebookAdView = new AdView(a, bFacebookBannerId, AdSize.BANNER_HEIGHT_50);
                                    AdViews.showBottomAdView(a, a.bottomFacebookAdView);
                                    break;
                            }
                        }
                    } else {
                        // Clearing the flag removes the bottom banner at once, but the top banner
                        // comes back only after AppUtils.getBannerDelayMillis(); loadEntryBannerAd
                        // checks the subscription again when it runs.
                        a.destroyBottomAds();
                        long delayMillis = AppUtils.getBannerDelayMillis();
                        // Posting to the main looper keeps the banner work on the UI thread,
                        // whichever thread delivered this change.
                        Handler handler = new Handler(Looper.getMainLooper());
                        // TimeUnit.MILLISECONDS.toMillis returns its argument unchanged, so a
                        // delay of 1500 makes the reload run 1500 ms later.
                        handler.postDelayed(() -> {
                            a.loadEntryBannerAd();
                        }, TimeUnit.MILLISECONDS.toMillis(delayMillis));
                    }
                }
                break;
            }
            case 1:
                final MainActivity mainActivity = (MainActivity) target;
                List<String> mainKeys = Arrays.asList("app_theme", "menu_refresh", "on_interstitial_ad_opened", "is_temporary_hide_ad");
                if (key == null || !mainKeys.contains(key)) return;
                switch (key) {
                    case "app_theme":
                        // recreate() rebuilds the activity so that the new theme is applied to
                        // every view.
                        mainActivity.recreate();
                        break;
                    case "menu_refresh":
                        mainActivity.updateMenuVisibility();
                        break;
                    case "on_interstitial_ad_opened":
                        // Only sets the flag; MainActivity reads it itself.
                        mainActivity.skipRestartInterstitial = true;
                        break;
                    case "is_temporary_hide_ad":
                        boolean isTemporaryHide = PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("is_temporary_hide_ad", false);
                        // Hiding removes both banners; un-hiding loads them again after the delay.
                        if (isTemporaryHide) {
                            mainActivity.destroyTopBannerAd();
                            mainActivity.destroyBottomBannerAd();
                        } else {
                            long delayMillis = AppUtils.getBannerDelayMillis();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                mainActivity.loadBannerAds();
                            }, TimeUnit.MILLISECONDS.toMillis(delayMillis));
                        }
                        break;
                }
                break;
            case 2: {
                MyWebViewActivity a3 = (MyWebViewActivity) target;
                List<String> webViewKeys = Arrays.asList(
                        "is_temporary_hide_ad",
                        "on_interstitial_ad_opened",
                        "on_interstitial_ad_closed",
                        "on_interstitial_ad_failed"
                );
                if (key == null || !webViewKeys.contains(key)) return;

                switch (key) {
                    case "on_interstitial_ad_opened":
                        if (a3.webView != null) {
                            // When an interstitial opens, a home-navigation page is replaced with
                            // about:blank; any other page only has its current load stopped, and
                            // the close branch below reloads it with loadPage(true).
                            if (a3.isHomeNavigation) {
                                a3.webView.loadUrl("about:blank");
                            } else {
                                a3.webView.stopLoading();
                            }
                        }
                        break;

                    case "on_interstitial_ad_closed":
                        // With home navigation the activity is finished 50 ms after the ad closes.
                        // Any other page first schedules the next interstitial and then opens
                        // whatever was waiting.
                        if (a3.isHomeNavigation) {
                            Handler handler1 = new Handler(Looper.getMainLooper());
                            handler1.postDelayed(() -> {
                                a3.finish();
                            }, TimeUnit.MILLISECONDS.toMillis(50));
                        } else {
                            a3.scheduleInterstitialAutoLoad(a3);
                            String pendingDownloadUrl = null;
                            if (!TextUtils.isEmpty(pendingDownloadUrl)) {
                                if (a3.isInterstitialReady()) {
                                    a3.showInterstitial(a3);
                                } else {
                                    AppUtils.openCustomTab(a3, pendingDownloadUrl);
                                }
                            } else if (!TextUtils.isEmpty(a3.pendingUrl)) {
                                AppUtils.openCustomTab(a3, a3.pendingUrl);
                                a3.pendingUrl = null;
                            } else {
                                a3.loadPage(true);
                            }
                        }
                        break;

                    case "on_interstitial_ad_failed":
                        // A failed interstitial only schedules the next automatic load.
                        a3.scheduleInterstitialAutoLoad(a3);
                        break;

                    case "is_temporary_hide_ad":
                        boolean isTemporaryHide = PreferenceManager.getDefaultSharedPreferences(a3).getBoolean("is_temporary_hide_ad", false);
                        // Hiding clears the top and bottom banners and, for non-subscribers, puts
                        // a side banner in their place, built from the fullscreen-webview remote
                        // config keys.
                        if (isTemporaryHide) {
                            a3.clearBottomBanner();
                            a3.clearTopBanner();
                            boolean hasSubscription = PreferenceManager.getDefaultSharedPreferences(a3).getBoolean("has_subscription", false);
                            if (!hasSubscription) {
                                String sideAdsType = RemoteConfig.getInstance().getString("default_banner_ads_fullscreen_webview");
                                switch (sideAdsType) {
                                    case "admob":
                                        a3.admobBannerSide = new com.google.android.gms.ads.AdView(a3);
                                        String admobBannerId = RemoteConfig.getInstance().getString("admob_banner_id_fullscreen");
                                        if (TextUtils.isEmpty(admobBannerId)) {
                                            admobBannerId = AppUtils.getAdmobBannerId(a3);
                                        }
                                        // Loaded through the bottom-banner helper, though the view
                                        // is held in the side-banner field.
                                        AdViews.loadBottomBanner(a3, a3.admobBannerSide, admobBannerId);
                                        break;
                                    case "facebook":
                                        String facebookBannerId = RemoteConfig.getInstance().getString("facebook_banner_id_fullscreen");
                                        if (TextUtils.isEmpty(facebookBannerId)) {
                                            facebookBannerId = AppUtils.getFacebookBannerId(a3);
                                        }
                                        a3.facebookBannerSide = new AdView(a3, facebookBannerId, AdSize.BANNER_HEIGHT_50);
                                        AdViews.showBottomAdView(a3, a3.facebookBannerSide);
                                        break;
                                }
                            }
                        } else {
                            // Un-hiding removes the side banner now and calls showSideAd after the
                            // banner delay.
                            a3.clearSideBanner();
                            long delayMillis = AppUtils.getBannerDelayMillis();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                a3.showSideAd(a3);
                            }, TimeUnit.MILLISECONDS.toMillis(delayMillis));
                        }
                        break;
                }
                break;
            }
            case 3:
                EntryDetailActivity entryDetailActivity = (EntryDetailActivity) target;
                List<String> entryDetailKeys = Arrays.asList("on_interstitial_ad_closed");
                if (key == null || !entryDetailKeys.contains(key)) return;
                // Only a close event while adsRequested is set posts anything; every other change
                // returns early.
                if (key.equals("on_interstitial_ad_closed") && entryDetailActivity.adsRequested) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                    }, TimeUnit.MILLISECONDS.toMillis(50));
                }
                break;
            case 4:
                EntryDetailsActivity entryDetailsActivity = (EntryDetailsActivity) target;
                List<String> entryDetailsKeys = Arrays.asList("is_temporary_hide_ad", "on_interstitial_ad_closed");
                if (key == null || !entryDetailsKeys.contains(key)) return;
                switch (key) {
                    case "on_interstitial_ad_closed":
                        if (entryDetailsActivity.returnedFromAd) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                            }, TimeUnit.MILLISECONDS.toMillis(50));
                        }
                        break;
                    case "is_temporary_hide_ad":
                        boolean isTemporaryHide = PreferenceManager.getDefaultSharedPreferences(entryDetailsActivity).getBoolean("is_temporary_hide_ad", false);
                        // Hiding clears this activity's ads at once; un-hiding reloads its banner
                        // after the banner delay.
                        if (isTemporaryHide) {
                            entryDetailsActivity.clearAds();
                        } else {
                            long delayMillis = AppUtils.getBannerDelayMillis();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                entryDetailsActivity.loadBanner();
                            }, TimeUnit.MILLISECONDS.toMillis(delayMillis));
                        }
                        break;
                }
                break;
            case 5: {
                YoutubePlayerFsActivity playerActivity = (YoutubePlayerFsActivity) target;
                List<String> playerKeys = Arrays.asList("on_interstitial_ad_closed", "on_interstitial_ad_failed");
                if (key == null || !playerKeys.contains(key)) return;
                switch (key) {
                    case "on_interstitial_ad_closed":
                        // Playback restarts 50 ms after the interstitial closes, but only if the
                        // player was paused.
                        if (playerActivity.paused) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                playerActivity.startVideoPlayback();
                            }, TimeUnit.MILLISECONDS.toMillis(50));
                        }
                        break;
                    case "on_interstitial_ad_failed":
                        // A failed interstitial only sets autoPlay; nothing is started here.
                        playerActivity.autoPlay = true;
                        break;
                }
                break;
            }
            case 6:
                YoutubeSearchActivity youtubeSearchActivity = (YoutubeSearchActivity) target;
                List<String> youtubeSearchKeys = Arrays.asList("on_interstitial_ad_closed");
                if (key == null || !youtubeSearchKeys.contains(key)) return;
                // The search runs again 50 ms after the ad closes, but only when searchStarted is
                // set.
                if ("on_interstitial_ad_closed".equals(key) && youtubeSearchActivity.searchStarted) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        youtubeSearchActivity.performYoutubeSearch();
                    }, TimeUnit.MILLISECONDS.toMillis(50));
                }
                break;
            case 7:
                EntryDetailFragment entryDetailFragment = (EntryDetailFragment) target;
                List<String> entryDetailFragmentKeys = Arrays.asList(
                        "global_refresh",
                        "entry_detail_font_size",
                        "on_interstitial_ad_opened",
                        "on_interstitial_ad_closed"
                );
                if (key == null || !entryDetailFragmentKeys.contains(key)) return;

                switch (key) {
                    case "on_interstitial_ad_opened":
                        // The flag is set before loadEntry is called, so it is already true when
                        // loadEntry runs.
                        entryDetailFragment.interstitialJustShown = true;
                        entryDetailFragment.loadEntry();
                        break;

                    case "on_interstitial_ad_closed":
                        // A pending download takes priority over a pending URL. Each is cleared
                        // once opened, so a later close does not open it again.
                        if (!TextUtils.isEmpty(entryDetailFragment.pendingDownloadUrl)) {
                            entryDetailFragment.openUrl(entryDetailFragment.pendingDownloadUrl);
                            entryDetailFragment.pendingDownloadUrl = null;
                        } else if (!TextUtils.isEmpty(entryDetailFragment.pendingUrl)) {
                            AppUtils.openCustomTab(entryDetailFragment.requireActivity(), entryDetailFragment.pendingUrl);
                            entryDetailFragment.pendingUrl = null;
                        }
                        break;

                    // A font size change and a global refresh both reload the entry in the same
                    // way.
                    case "entry_detail_font_size":
                    case "global_refresh":
                        entryDetailFragment.loadEntry();
                        break;
                }
                break;
            case 8:
                EntryListFragment entryListFragment = (EntryListFragment) target;
                List<String> entryListKeys = Arrays.asList(
                        "pref_toolbar_clicked",
                        "scroll_entry_list_to_top",
                        "on_interstitial_ad_opened",
                        "on_interstitial_ad_closed"
                );
                // This state guard runs before the key filter. While isAdded() is false, or isRemoving() or isDetached() is
                // set, every key is dropped, not deferred, including interstitial events.
                if (!entryListFragment.isAdded() || entryListFragment.isRemoving() || entryListFragment.isDetached()) {
                    return;
                }
                if (key == null || !entryListKeys.contains(key)) return;
                switch (key) {
                    case "scroll_entry_list_to_top":
                    case "pref_toolbar_clicked":
                        // Toolbar clicks and explicit scroll requests both jump to the first item;
                        // a null recyclerView is skipped.
                        if (entryListFragment.recyclerView != null) {
                            entryListFragment.recyclerView.scrollToPosition(0);
                        }
                        break;
                    case "on_interstitial_ad_opened":
                        // Only records that an interstitial is showing; the pending entry is
                        // opened when it closes.
                        entryListFragment.showInterstitial = true;
                        break;
                    case "on_interstitial_ad_closed":
                        // A zero delay still moves openEntry to a later main-loop message instead
                        // of running it inside this callback. The lambda reads pendingArgs when it
                        // runs, not when it is posted.
                        if (entryListFragment.pendingArgs != null && !entryListFragment.pendingArgs.isEmpty()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                entryListFragment.openEntry(entryListFragment.pendingArgs);
                            }, TimeUnit.MILLISECONDS.toMillis(0));
                        }
                        break;
                }
                break;
            case 9:
                // Follows the same flow as kind 8, with entryList and interstitialShown in place
                // of recyclerView and showInterstitial.
                EntryListFragment2 entryListFragment2 = (EntryListFragment2) target;
                List<String> entryList2Keys = Arrays.asList(
                        "pref_toolbar_clicked",
                        "scroll_entry_list_to_top",
                        "on_interstitial_ad_opened",
                        "on_interstitial_ad_closed"
                );
                if (!entryListFragment2.isAdded() || entryListFragment2.isRemoving() || entryListFragment2.isDetached()) {
                    return;
                }
                // There is no explicit null test here. Arrays.asList(...).contains(null) is false,
                // so a null key returns before the switch, which would throw NullPointerException
                // on a null string.
                if (!entryList2Keys.contains(key)) {
                    return;
                }
                switch (key) {
                    case "pref_toolbar_clicked":
                    case "scroll_entry_list_to_top":
                        if (entryListFragment2.entryList != null) {
                            entryListFragment2.entryList.scrollToPosition(0);
                        }
                        break;
                    case "on_interstitial_ad_opened":
                        entryListFragment2.interstitialShown = true;
                        break;
                    case "on_interstitial_ad_closed":
                        if (entryListFragment2.pendingArgs != null && !entryListFragment2.pendingArgs.isEmpty()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                entryListFragment2.openEntry(entryListFragment2.pendingArgs);
                            }, TimeUnit.MILLISECONDS.toMillis(0));
                        }
                        break;
                }
                break;
            case 10:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                List<String> settingsKeys = Arrays.asList("global_refresh", "entry_list_layout_type");
                if (!settingsKeys.contains(key)) return;
                if ("global_refresh".equals(key) || "entry_list_layout_type".equals(key)) {
                    // Both keys reload the entries and rebuild the options menu. No attached-state
                    // guard runs first, and requireActivity() throws IllegalStateException if the
                    // fragment is not attached.
                    settingsFragment.reloadEntries();
                    settingsFragment.requireActivity().invalidateOptionsMenu();
                }
                break;
            case 11:
                FeedSearchFragment feedSearchFragment = (FeedSearchFragment) target;
                List<String> feedSearchKeys = Arrays.asList("scroll_entry_list_to_top");
                if (!feedSearchFragment.isAdded() || feedSearchFragment.isRemoving() || feedSearchFragment.isDetached()) {
                    return;
                }
                if (key == null || !feedSearchKeys.contains(key)) return;
                if ("scroll_entry_list_to_top".equals(key)) {
                    // Only this key is handled for kind 11; the list in emptyErrorView goes back
                    // to its first item, and a null view is skipped.
                    if (feedSearchFragment.emptyErrorView != null) {
                        feedSearchFragment.emptyErrorView.scrollToPosition(0);
                    }
                }
                break;
            case 12:
                StaggeredEntriesFragment staggeredFragment = (StaggeredEntriesFragment) target;
                List<String> staggeredKeys = Arrays.asList(
                        "pref_toolbar_clicked",
                        "scroll_entry_list_to_top",
                        "on_interstitial_ad_opened",
                        "on_interstitial_ad_closed"
                );
                if (!staggeredFragment.isAdded() || staggeredFragment.isRemoving() || staggeredFragment.isDetached()) {
                    return;
                }
                // As in kind 9, a null key fails contains and returns before the switch.
                if (!staggeredKeys.contains(key)) {
                    return;
                }
                switch (key) {
                    case "pref_toolbar_clicked":
                    case "scroll_entry_list_to_top":
                        if (staggeredFragment.recyclerView != null) {
                            staggeredFragment.recyclerView.scrollToPosition(0);
                        }
                        break;
                    case "on_interstitial_ad_opened":
                        staggeredFragment.interstitialShown = true;
                        break;
                    case "on_interstitial_ad_closed":
                        // The pending bundle is launched only when it is non-empty, deferred with
                        // a zero delay as in kind 8.
                        if (staggeredFragment.pendingBundle != null && !staggeredFragment.pendingBundle.isEmpty()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                staggeredFragment.launchEntry(staggeredFragment.pendingBundle);
                            }, TimeUnit.MILLISECONDS.toMillis(0));
                        }
                        break;
                }
                break;
            case 13:
                BaseDetailFragment detailFragment = (BaseDetailFragment) target;
                List<String> detailKeys = Arrays.asList("module_mav_json_version", "on_interstitial_ad_closed");
                // Changes are dropped while the fragment is not added, is being removed or is
                // detached.
                if (!detailFragment.isAdded() || detailFragment.isRemoving() || detailFragment.isDetached()) {
                    return;
                }
                if (!detailKeys.contains(key)) {
                    return;
                }
                switch (key) {
                    case "on_interstitial_ad_closed":
                        // A close event triggers initRefresh only when pendingItem is set; a
                        // change of module_mav_json_version reloads the modules at once.
                        if (detailFragment.pendingItem != null) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                detailFragment.initRefresh();
                            }, TimeUnit.MILLISECONDS.toMillis(0));
                        }
                        break;
                    case "module_mav_json_version":
                        detailFragment.reloadModules();
                        break;
                }
                break;
            case 14:
                KindFragment kindFragment = (KindFragment) target;
                List<String> kindKeys = Arrays.asList("pref_toolbar_clicked", "on_interstitial_ad_closed");
                // Unlike the list fragments, this guard does not check isRemoving().
                if (!kindFragment.isAdded() || kindFragment.isDetached()) {
                    return;
                }
                if (key == null || !kindKeys.contains(key)) return;
                switch (key) {
                    case "pref_toolbar_clicked":
                        if (kindFragment.recyclerView != null) {
                            kindFragment.recyclerView.scrollToPosition(0);
                        }
                        break;
                    case "on_interstitial_ad_closed":
                        // Opens the pending video on the next main-loop message, and only when it
                        // is non-empty.
                        if (kindFragment.pendingVideo != null && !kindFragment.pendingVideo.isEmpty()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                kindFragment.openVideo(kindFragment.pendingVideo);
                            }, TimeUnit.MILLISECONDS.toMillis(0));
                        }
                        break;
                }
                break;
            default:
                // Every kind outside 0 to 14 lands here, so a target of any other type throws
                // ClassCastException.
                SearchFragment searchFragment = (SearchFragment) target;
                List<String> searchKeys = Arrays.asList("on_interstitial_ad_opened", "on_interstitial_ad_closed", "web_view_page_down");
                // As in case 14, isRemoving() is not part of this guard.
                if (!searchFragment.isAdded() || searchFragment.isDetached()) {
                    return;
                }
                if (!searchKeys.contains(key)) {
                    return;
                }
                switch (key) {
                    case "on_interstitial_ad_opened":
                        searchFragment.interstitialShown = true;
                        break;
                    case "on_interstitial_ad_closed":
                        // Uses the same deferred open as the list fragments and launches the
                        // player with pendingBundle.
                        if (searchFragment.pendingBundle != null && !searchFragment.pendingBundle.isEmpty()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                searchFragment.openPlayer(searchFragment.pendingBundle);
                            }, TimeUnit.MILLISECONDS.toMillis(0));
                        }
                        break;
                    case "web_view_page_down":
                        if (searchFragment.webView != null) {
                            // Pages the web view down, shows loadingBar and restarts a 5000 ms
                            // timer that hides it. The old handler's callbacks are removed first,
                            // so two page-downs 3 s apart keep the bar up until 5 s after the
                            // second one, 8 s in all.
                            searchFragment.webView.pageDown(true);
                            if (searchFragment.loadingBar != null) {
                                searchFragment.loadingBar.setVisibility(View.VISIBLE);
                            }
                            if (searchFragment.handler != null) {
                                searchFragment.handler.removeCallbacksAndMessages(null);
                                searchFragment.handler = null;
                            }
                            // Handler() with no argument binds to the calling thread's looper,
                            // which must exist or the constructor throws.
                            searchFragment.handler = new Handler();
                            searchFragment.handler.postDelayed(() -> {
                                // loadingBar is checked again because it may be null by the time
                                // the timer fires.
                                if (searchFragment.loadingBar != null) searchFragment.loadingBar.setVisibility(View.GONE);
                            }, 5000L);
                        }
                        break;
                }
                break;
        }
    }
}
