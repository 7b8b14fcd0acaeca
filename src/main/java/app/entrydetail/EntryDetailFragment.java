/*
 * Shows one feed entry inside a WebView and handles the entry screen's options menu, image context
 * menu, link opening and ad cleanup. onCreateView configures the WebView, its clients and the
 * recommendation list; onViewCreated then turns theme attributes into "#RRGGBB" strings, which
 * buildStyleSheet assembles into CSS, and starts an EntryLoader for entryId. streamDataJson is
 * decoded by parseStreamData for resolveBaseUrl and is forwarded raw by openUrl, which may park a
 * URL in pendingDownloadUrl while the host activity shows an interstitial. Lifecycle callbacks
 * pair setup with release: listeners attach in onResume and clear in onStop, ads are freed in
 * onDestroyView, and the WebView is destroyed in onDetach.
 */
package app.entrydetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.welridor.app.R;
import com.welridor.app.model.crypto.MyCrypto;
import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.model.streaming.replace.ReplaceUrl;
import com.welridor.app.model.streaming.replace.ReplaceUrls;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import com.welridor.app.ui.activities.feed.EntryDetailsActivity;
import com.welridor.app.ui.view.RecyclerEmptyErrorView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.ads.DownloadStartListener;
import app.ads.MultiWebViewClient;
import app.ads.PrefChangeListener;
import app.dialog.EntryLoader;
import app.feed2.FeedAdapter;
import app.legal.ShareDialogFragment;
import app.player.PlayerChromeClient;
import app.util2.AppUtils;
import app.util2.ExecutorHolder;

public class EntryDetailFragment extends Fragment {

    public static final Rect tmpRect = new Rect();

    /**
     * Theme colors are held as "#RRGGBB" strings and stay empty until onViewCreated fills them;
     * pendingDownloadUrl holds a URL that openUrl set aside while an interstitial is shown, and is
     * cleared after a direct open.
     */
    public String shareSubject = null, rootUrl = "", streamDataJson, shareBody, styleSheet, shareTitle, shareUrl, bgHexColor = "",
            textHexColor = "", headerHexColor = "", subHeaderHexColor = "", feedTitleHexColor = "", linkHexColor = "",
            buttonHexColor = "", btnBorderHexColor = "", mediaBgHexColor = "", pendingUrl, pendingDownloadUrl;
    public RecyclerEmptyErrorView recyclerView;
    public int entryId, pageCount, pageIndex, lastPosition, themeMode;
    public TextView titleView;
    public LinearLayout contentLayout, footerLayout;
    public WebView webView;
    public boolean isSingleLayout, isGoHome, adPending, interstitialJustShown;
    public FeedAdapter adapter;
    public ExecutorHolder executorHolder;
    public PlayerChromeClient webChromeClient;
    public com.google.android.gms.ads.nativead.NativeAd adMobNativeAd;
    public com.google.android.gms.ads.AdView adHolder;
    public AdView fbAdView;
    public NativeAd fbNativeAd;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itemdetail, container, false);
        executorHolder = new ExecutorHolder();
        // With saved state, the entry id and colors come from the Bundle written by
        // onSaveInstanceState; on first creation the id comes from the fragment arguments instead,
        // and requireArguments() throws if none were set.
        if (savedInstanceState != null) {
            entryId = savedInstanceState.getInt("entry_id");
            isGoHome = savedInstanceState.getBoolean("is_go_home");
            bgHexColor = savedInstanceState.getString("mBgHexColor", "");
            textHexColor = savedInstanceState.getString("mTextHexColor", "");
            headerHexColor = savedInstanceState.getString("mHeaderHexColor", "");
            subHeaderHexColor = savedInstanceState.getString("mSubHeaderHexColor", "");
            feedTitleHexColor = savedInstanceState.getString("mFeedTitleHexColor", "");
            linkHexColor = savedInstanceState.getString("mLinkHexColor", "");
            buttonHexColor = savedInstanceState.getString("mButtonHexColor", "");
            btnBorderHexColor = savedInstanceState.getString("mBtnBorderHexColor", "");
            mediaBgHexColor = savedInstanceState.getString("mMediaBgHexColor", "");
        } else {
            entryId = requireArguments().getInt("entry_id");
        }
        Intent intent = requireActivity().getIntent();
        // Launch extras are applied after restoration, so is_go_home from the intent overrides the
        // saved value whenever the intent carries any extras; isSingleLayout is only ever set
        // here.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isSingleLayout = intent.getBooleanExtra("is_single_layout", false);
                isGoHome = intent.getBooleanExtra("is_go_home", false);
            }
        }
        // These two layouts are looked up in the host activity, not in the inflated fragment view,
        // and are handed to the chrome client below.
        View nonVideoLayout = requireActivity().findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = requireActivity().findViewById(R.id.videoLayout);
        NestedScrollView mainLayout = view.findViewById(R.id.scrollView);
        webView = view.findViewById(R.id.webView);
        contentLayout = view.findViewById(R.id.contentLayout);
        titleView = view.findViewById(R.id.feedTitle);
        footerLayout = view.findViewById(R.id.footerLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie acceptance is set per WebView, so this must follow the findViewById
        // that fills webView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSaveFormData(false);
        // Whether media needs a user gesture to play comes from a remote config flag rather than a
        // fixed setting.
        webSettings.setMediaPlaybackRequiresUserGesture(config.RemoteConfig.getInstance().getBoolean("is_media_require_user_gesture"));
        webView.setHapticFeedbackEnabled(false);
        // This is a static call and applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        // The listener is registered on the scroll view's tree observer and receives this
        // fragment, so it runs on each scroll change of the entry.
        mainLayout.getViewTreeObserver().addOnScrollChangedListener(new ScrollAdLoader(this));
        webChromeClient = new PlayerChromeClient(1, nonVideoLayout, videoLayout);
        webChromeClient.fullscreenCallback = new com.facebook.login.p_2(12, this);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new MultiWebViewClient(this));

        adapter = new FeedAdapter(requireContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRecommendedTitleView(titleView);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A single TypedValue is reused: each resolveAttribute overwrites it, so each color must
        // be copied out before the next attribute is resolved.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = requireActivity().getTheme();
        theme.resolveAttribute(R.attr.cardBackground, typedValue, true);
        // Masking with 0xFFFFFF drops the alpha byte so the CSS gets six hex digits; for example
        // 0xFF1E1E1E becomes "#1E1E1E".
        bgHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        // The WebView background takes the full ARGB value, alpha included, unlike the masked CSS
        // strings.
        webView.setBackgroundColor(typedValue.data);

        // These values replace any colors restored in onCreateView, since they are recomputed from
        // the current theme on every view creation.
        theme.resolveAttribute(R.attr.textColor, typedValue, true);
        textHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        theme.resolveAttribute(R.attr.textColorPrimary, typedValue, true);
        headerHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        theme.resolveAttribute(R.attr.textColorTertiary, typedValue, true);
        subHeaderHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        theme.resolveAttribute(R.attr.textColorSecondary, typedValue, true);
        feedTitleHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        theme.resolveAttribute(R.attr.linkColor, typedValue, true);
        linkHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        theme.resolveAttribute(R.attr.buttonColor, typedValue, true);
        buttonHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        theme.resolveAttribute(R.attr.buttonBorder, typedValue, true);
        btnBorderHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        theme.resolveAttribute(R.attr.mediaBackground, typedValue, true);
        mediaBgHexColor = String.format("#%06X", (0xFFFFFF & typedValue.data));
        if (isSingleLayout) {
            // In single layout a DetailRunnable with mode 1 is queued on the holder's
            // single-thread executor, so it runs off the main thread.
            executorHolder.singleThreadExecutor.execute(new DetailRunnable(this, 1));
        }
        // The loader gets this fragment and entryId; loadEntry repeats this same call for the
        // refresh action.
        new EntryLoader(this, entryId).show();
    }

    public final void loadEntry() {
        new EntryLoader(this, entryId).show();
    }

    // Decrypts the stream base url when it is not plain http and applies the remote url replacements
    public static String resolveBaseUrl(EntryDetailFragment fragment) {
        // Stays empty when there is no stream data or its baseUrl is empty, so callers get ""
        // rather than null in those cases.
        String baseUrl = "";
        StreamData streamData = fragment.parseStreamData();
        if (streamData != null && !TextUtils.isEmpty(streamData.baseUrl)) {
            baseUrl = streamData.baseUrl;
            try {
                // Only values not starting with "http" are treated as encrypted, so both http and
                // https URLs skip decryption; the key and algorithm come from remote JSON.
                if (!TextUtils.isEmpty(baseUrl) && !baseUrl.startsWith("http")) {
                    String json = config.RemoteConfig.getInstance().getString("app_crypto_json");
                    MyCrypto crypto = (MyCrypto) new com.google.gson.Gson().fromJson(json, com.google.gson.reflect.TypeToken.get(MyCrypto.class));
                    // If parsing or decryption throws, the catch keeps baseUrl at its encrypted
                    // value and the replacement step still runs on it.
                    baseUrl = AppUtils.decryptAes(baseUrl, crypto.secKey, crypto.algorithm);
                }
            } catch (Exception ignored) {
            }

            try {
                String json = config.RemoteConfig.getInstance().getString("replace_urls_json");
                // The replacement list is parsed only when the remote value looks like a JSON
                // object; an empty or other value leaves baseUrl unchanged.
                if (!TextUtils.isEmpty(json) && json.startsWith("{")) {
                    ReplaceUrls replaceUrls = (ReplaceUrls) new com.google.gson.Gson().fromJson(json, com.google.gson.reflect.TypeToken.get(ReplaceUrls.class));
                    if (replaceUrls != null && replaceUrls.replaceUrls != null && !replaceUrls.replaceUrls.isEmpty()) {
                        // Rules apply in list order, each on the result of the previous one: with
                        // target "host-old" and replacement "host-new", "host-old/live" becomes
                        // "host-new/live"; entries with an empty target or replacement are
                        // skipped.
                        for (ReplaceUrl replaceUrl : replaceUrls.replaceUrls) {
                            if (!TextUtils.isEmpty(replaceUrl.target) && !TextUtils.isEmpty(replaceUrl.replacement)
                                    && !TextUtils.isEmpty(baseUrl) && baseUrl.contains(replaceUrl.target)) {
                                // String.replace swaps every occurrence of the target, not just
                                // the first.
                                baseUrl = baseUrl.replace(replaceUrl.target, replaceUrl.replacement);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            // Guards against a null result from decryption, so the method returns "" instead of
            // null whenever stream data was present.
            if (baseUrl == null || TextUtils.isEmpty(baseUrl)) {
                baseUrl = "";
            }
        }
        return baseUrl;
    }

    public static void buildStyleSheet(EntryDetailFragment fragment) {
        // Colors are read from the fragment's hex fields, so this must run after onViewCreated has
        // filled them; otherwise the rules carry empty values.
        fragment.styleSheet = "body {background:" + fragment.bgHexColor + "!important;color:" + fragment.textHexColor + "!important;}";
        fragment.styleSheet += ".header_x a,h1,h2,h3,h4,h5,h6{color:" + fragment.headerHexColor + "!important;}";
        fragment.styleSheet += ".subheader_x{color:" + fragment.subHeaderHexColor + "!important;}";
        fragment.styleSheet += ".subheader_x #feedTitle{color:" + fragment.feedTitleHexColor + "!important;}";
        // Links keep the body text color and show the link color only through the underline.
        fragment.styleSheet += ".content_x a{color:" + fragment.textHexColor + ";text-decoration: underline;text-decoration-color:" + fragment.linkHexColor + ";}";
        fragment.styleSheet += ".content_x figure{color:" + fragment.feedTitleHexColor + "!important;}";
        fragment.styleSheet += ".buttonVisitWeb{border-color:" + fragment.btnBorderHexColor + ";color:" + fragment.buttonHexColor + "!important;}";
        Context context = fragment.requireContext();
        // The font size setting is stored as a string index in the default shared preferences
        // file; parseInt throws NumberFormatException for a non-numeric value, and this method
        // does not catch it.
        int currentIndex = Integer.parseInt(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("entry_detail_font_size", "2"));
        // Index to size in pixels, phone then tablet: 0 is 14/22, 1 is 16/24, 3 is 20/28, 4 is
        // 24/30, and any other value, including the default 2, gives 18/26.
        switch (currentIndex) {
            case 0:
                if (AppUtils.isTablet(fragment.requireContext())) {
                    fragment.styleSheet += "body{font-size:22px;}";
                } else {
                    fragment.styleSheet += "body{font-size:14px;}";
                }
                break;
            case 1:
                if (AppUtils.isTablet(fragment.requireContext())) {
                    fragment.styleSheet += "body{font-size:24px;}";
                } else {
                    fragment.styleSheet += "body{font-size:16px;}";
                }
                break;
            case 3:
                if (AppUtils.isTablet(fragment.requireContext())) {
                    fragment.styleSheet += "body{font-size:28px;}";
                } else {
                    fragment.styleSheet += "body{font-size:20px;}";
                }
                break;
            case 4:
                if (AppUtils.isTablet(fragment.requireContext())) {
                    fragment.styleSheet += "body{font-size:30px;}";
                } else {
                    fragment.styleSheet += "body{font-size:24px;}";
                }
                break;
            default:
                if (AppUtils.isTablet(fragment.requireContext())) {
                    fragment.styleSheet += "body{font-size:26px;}";
                } else {
                    fragment.styleSheet += "body{font-size:18px;}";
                }
                break;
        }
        if (TextUtils.isEmpty(fragment.styleSheet.trim())) {
            fragment.styleSheet = "";
        }
    }

    public final boolean isInterstitialReady(final androidx.fragment.app.FragmentActivity activityBase) {
        // The passed activity picks the branch, but the cast uses requireActivity(), so the two
        // must be the same object.
        if (activityBase instanceof EntryDetailActivity) {
            EntryDetailActivity activity = (EntryDetailActivity) requireActivity();
            // For AdMob a non-null interstitial counts as ready; Facebook also needs isAdLoaded();
            // any other network name returns false.
            switch (AppUtils.getInterstitialEntryDetail()) {
                case "admob":
                    return activity.admobInterstitial != null;
                case "facebook":
                    return activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded();
            }
            return false;
        } else if (activityBase instanceof EntryDetailsActivity) {
            EntryDetailsActivity activity = (EntryDetailsActivity) requireActivity();
            switch (AppUtils.getInterstitialEntryDetail()) {
                case "admob":
                    return activity.admobInterstitial != null;
                case "facebook":
                    return activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded();
            }
            return false;
        }
        return false;
    }

    public final void openUrl(final String url) {
        // When an interstitial is ready, the URL is parked in pendingDownloadUrl and the ad is
        // shown instead; nothing is opened in this call.
        if (isInterstitialReady(requireActivity())) {
            pendingDownloadUrl = url;
            showInterstitial(requireActivity());
            return;
        }
        // The remote list of download-like words falls back to a built-in JSON list when empty.
        String downloadableUrls = config.RemoteConfig.getInstance().getString("webview_downloadable_urls_json");
        if (TextUtils.isEmpty(downloadableUrls)) {
            downloadableUrls = "{\"items\":[\"download\",\".mp3\",\".mp4\",\".mkv\",\".jpg\",\".jpeg\",\".png\",\".gif\",\".webp\",\".pdf\"]}";
        }
        // A URL goes to the in-app web view only when the custom web view is enabled and the URL
        // matches none of those words; a URL containing ".pdf", for instance, opens in the
        // external browser.
        if (AppUtils.isCustomWebviewEnabled() && !AppUtils.containsAnyWord(url, downloadableUrls)) {
            // With the remote check enabled, an interstitial shown just before also counts as
            // loaded; the flag is then reset so it affects only this one open.
            boolean isInterstitialLoaded = config.RemoteConfig.getInstance().getBoolean("check_interstitial_just_shown")
                    ? interstitialJustShown || isInterstitialReady(requireActivity()) : isInterstitialReady(requireActivity());
            interstitialJustShown = false;
            Bundle args = new Bundle();
            args.putInt("entry_id", entryId);
            args.putString("b_url", url);
            args.putString("stream_data", streamDataJson);
            // The web view screen receives the entry id, the URL, the raw stream JSON and whether
            // an interstitial counts as loaded.
            args.putBoolean("is_interstitial_loaded", isInterstitialLoaded);
            AppUtils.openWebView(requireActivity(), args);
        } else {
            AppUtils.openInBrowser(requireActivity(), url);
        }
        // Reached after either kind of direct open, so a URL parked earlier is dropped once any
        // URL has been opened.
        pendingDownloadUrl = null;
    }

    public static void showInterstitial(final androidx.fragment.app.FragmentActivity activityBase) {
        // Dispatches to whichever of the two entry activities hosts the fragment; any other
        // activity gets no interstitial.
        if (activityBase instanceof EntryDetailActivity) {
            ((EntryDetailActivity) activityBase).showInterstitial();
        } else if (activityBase instanceof EntryDetailsActivity) {
            ((EntryDetailsActivity) activityBase).showInterstitial();
        }
    }

    public final void releaseNativeAds() {
        // The Facebook native ad is unregistered from its view before being destroyed; the AdMob
        // one is only destroyed.
        if (adMobNativeAd != null) {
            adMobNativeAd.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.unregisterView();
            fbNativeAd.destroy();
        }
        // When called from onDestroyView the view still exists, because that method runs this
        // before super; the ad container is then emptied and hidden.
        if (getView() != null) {
            RelativeLayout adLayout = getView().findViewById(R.id.adLayout);
            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void releaseBannerAds() {
        try {
            // fbAdView is set to null so a second call skips destroying it; the Facebook container
            // is emptied while the AdMob container is only hidden.
            if (adHolder != null) {
                adHolder.destroy();
            }
            if (fbAdView != null) {
                fbAdView.destroy();
                fbAdView = null;
            }
            if (getView() != null) {
                RelativeLayout fbAdViewLayout = getView().findViewById(R.id.fbAdViewLayout);
                if (fbAdViewLayout != null) {
                    fbAdViewLayout.removeAllViews();
                }
                RelativeLayout adMobAdViewLayout = getView().findViewById(R.id.adMobAdViewLayout);
                if (adMobAdViewLayout != null) {
                    adMobAdViewLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final StreamData parseStreamData() {
        // Returns null for an empty or missing JSON string and for any parse failure, so callers
        // such as resolveBaseUrl must check for null.
        try {
            if (!TextUtils.isEmpty(streamDataJson)) {
                return (StreamData) new com.google.gson.Gson().fromJson(streamDataJson, com.google.gson.reflect.TypeToken.get(StreamData.class));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Refresh reruns the entry loader for the current entryId.
        if (menuItem.getItemId() == R.id.actionRefresh) {
            loadEntry();
            return true;
        } else if (menuItem.getItemId() == R.id.actionLightDarkTheme) {
            Executor bgExecutor = Executors.newSingleThreadExecutor();
            Executor mainExecutor = Executors.newFixedThreadPool(3);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The theme toggle runs DetailRunnable mode 2 on a fresh single-thread executor;
            // shutdown() still lets that queued task finish and then ends the thread.
            bgExecutor.execute(new DetailRunnable(this, 2));
            ((java.util.concurrent.ExecutorService) bgExecutor).shutdown();
            return true;
        } else if (menuItem.getItemId() == R.id.actionShare) {
            // shareUrl fills two slots of the share bundle, next to the subject, title, body and
            // the custom scheme string.
            Bundle shareContent = AppUtils.buildShareBundle(shareSubject, shareTitle, shareUrl, shareBody, shareUrl, getString(R.string.share_custom_scheme));
            ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(shareContent);
            shareDialog.show(getParentFragmentManager(), shareDialog.getTag());
            return true;
        } else if (menuItem.getItemId() == R.id.actionVisitWebsite) {
            // Goes through openUrl, so the page may wait behind an interstitial or open in the
            // external browser.
            openUrl(shareUrl);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.actionLightDarkTheme);
        if (menuItem != null) {
            // themeMode 1 offers the light theme with a sun icon; any other value offers the night
            // theme with a moon icon; either icon is tinted afterward.
            if (themeMode == 1) {
                menuItem.setTitle(R.string.action_light_theme).setIcon(R.drawable.ic_weather_sunny_white_24dp);
            } else {
                menuItem.setTitle(R.string.action_night_theme).setIcon(R.drawable.ic_moon_white_24dp);
            }
            AppUtils.tintMenuIcon(requireContext(), menuItem);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keys must match those read back in onCreateView, including the m-prefixed color keys.
        outState.putInt("entry_id", entryId);
        outState.putBoolean("is_go_home", isGoHome);
        outState.putString("mBgHexColor", bgHexColor);
        outState.putString("mTextHexColor", textHexColor);
        outState.putString("mHeaderHexColor", headerHexColor);
        outState.putString("mSubHeaderHexColor", subHeaderHexColor);
        outState.putString("mFeedTitleHexColor", feedTitleHexColor);
        outState.putString("mLinkHexColor", linkHexColor);
        outState.putString("mButtonHexColor", buttonHexColor);
        outState.putString("mBtnBorderHexColor", btnBorderHexColor);
        outState.putString("mMediaBgHexColor", mediaBgHexColor);
    }

    @Override
    public final void onPause() {
        // The banner is paused before super.onPause(), while onResume resumes it after
        // super.onResume().
        if (adHolder != null) {
            adHolder.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The same connectivityListener instance is registered here and unregistered in
        // onDestroyView.
        AppUtils.registerPrefsListener(requireContext(), connectivityListener);
        if (adHolder != null) {
            adHolder.resume();
        }
        if (webView != null) {
            // Listeners are attached here and detached in onStop() below, so context menus and
            // downloads are handled only between those two points.
            webView.setOnCreateContextMenuListener(this);
            webView.setDownloadListener(downloadListener);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (webView != null) {
            webView.setOnCreateContextMenuListener(null);
            webView.setDownloadListener(null);
        }
    }

    @Override
    public final void onDestroyView() {
        // Ads are released before super.onDestroyView() so getView() can still find their
        // containers.
        releaseNativeAds();
        releaseBannerAds();
        AppUtils.unregisterPrefsListener(requireContext(), connectivityListener);
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        try {
            if (webView != null) {
                // Loading a blank page and dropping the chrome client before destroy() stops the
                // current content; webView is then nulled so later null checks skip it.
                webView.loadUrl("about:blank");
                webView.setWebChromeClient(null);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ignored) {
        }
        super.onDetach();
    }

    /**
     * Built once with the fragment, so the exact object registered in onResume is the one
     * unregistered in onDestroyView.
     */
    public final PrefChangeListener connectivityListener = new PrefChangeListener(7, this);

    /**
     * One instance for the fragment's life, set on the WebView in onResume and removed in onStop.
     */
    public final DownloadStartListener downloadListener = new DownloadStartListener(1, this);

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            // Only long presses on the WebView are handled, and only while it still exists.
            if (v.getId() == R.id.webView) {
                if (webView != null) {
                    WebView.HitTestResult result = webView.getHitTestResult();
                    if (result.getExtra() != null) {
                        String url = result.getExtra().trim();
                        if (!TextUtils.isEmpty(url) && !url.startsWith("file:///") && !url.startsWith("comments://")
                                && !url.startsWith(rootUrl)) {
                            // Only image hits get items; ids 1 to 3 map to MenuItemClickListener
                            // actions 0 to 2 for save, quick share and visit, each with the same
                            // URL.
                            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                                    || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                menu.add(0, 1, 0, getString(R.string.action_save_image))
                                        .setOnMenuItemClickListener(new MenuItemClickListener(this, url, 0));
                                menu.add(0, 2, 0, getString(R.string.quick_share))
                                        .setOnMenuItemClickListener(new MenuItemClickListener(this, url, 1));
                                menu.add(0, 3, 0, getString(R.string.action_visit_website))
                                        .setOnMenuItemClickListener(new MenuItemClickListener(this, url, 2));
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
