/*
 * Routes each WebView callback to behavior chosen by the kind of host screen that created the
 * client. Each constructor fixes a mode and keeps the host only through a weak reference. Each
 * callback switches on that mode, re-reads the host, and falls back to plain WebViewClient
 * behavior when the host is null, finishing, destroyed or detached. Across modes the client blocks
 * requests by answering them with an empty text response, hands links to other apps through
 * intents, sends YouTube links to a player, takes HTML snapshots for a search screen and runs
 * script snippets after page loads. Url lists come from remote config, from
 * WebConfig.currentStreamData or from the detail fragment's parsed StreamData, and are tested with
 * AppUtils.containsAnyWord.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.welridor.app.R;
import com.welridor.app.model.MyItems;
import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.parser.LinkParser;
import com.welridor.app.ui.activities.DeepLinkActivity;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.MyWebViewActivity;
import com.welridor.app.ui.activities.youtube.YoutubePlayerFsActivity;

import config.RemoteConfig;
import app.entrydetail.EntryDetailFragment;
import app.search.SearchFragment;
import app.util2.AppUtils;
import app.util2.WebConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One client class serves five host types, recorded in mode rather than through subclasses. Every
 * override below must handle each mode it cares about and send the rest to its default branch.
 */
public final class MultiWebViewClient extends WebViewClient {

    // Host held by activityRef, by mode: 0 MyWebViewActivity, 1 YoutubePlayerFsActivity,
    // 2 EntryDetailFragment, 3 SearchFragment, 4 MainActivity
    public final WeakReference activityRef;
    /**
     * Final and set only by a constructor, so a client never changes host type. Default branches
     * serve mode 4 and any mode a callback does not list.
     */
    public final int mode;

    /**
     * Mode 4 host. The activity is also the Context that starts intents in the default branch of
     * shouldOverrideUrlLoading.
     */
    public MultiWebViewClient(MainActivity activity) {
        super();
        mode = 4;
        // Held weakly so the WebView does not keep the activity alive; every callback must
        // tolerate get() returning null.
        activityRef = new WeakReference(activity);
    }

    /**
     * Only mode 0 reacts to history changes. It refreshes the activity's page info for the new url
     * before the base class records it, and adds nothing when the activity is null, destroyed or
     * finishing.
     */
    @Override
    public void doUpdateVisitedHistory(WebView wv, String url, boolean result) {
        switch (this.mode) {
            case 0:
                MyWebViewActivity activity = (MyWebViewActivity) this.activityRef.get();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    super.doUpdateVisitedHistory(wv, url, result);
                    return;
                } else {
                    MyWebViewActivity.updatePageInfo(activity, wv, url);
                    super.doUpdateVisitedHistory(wv, url, result);
                    return;
                }
            default:
                super.doUpdateVisitedHistory(wv, url, result);
                return;
        }
    }

    /**
     * Runs once for each resource the page loads, so work here repeats many times per page: mode 2
     * watches YouTube loads, mode 3 takes HTML snapshots, mode 1 hides the spinner and mode 4
     * reconfigures the WebView. Every path ends in super.onLoadResource.
     */
    @Override
    public final void onLoadResource(WebView wv, String url) {
        int mode = this.mode;
        WeakReference weakReference = this.activityRef;
        switch (mode) {
            case 0:
                super.onLoadResource(wv, url);
                return;
            case 2:
                EntryDetailFragment fragment = (EntryDetailFragment) weakReference.get();
                // A fragment that is not added, or is detached, counts as a missing host, since
                // requireActivity below throws when there is no activity.
                if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
                    super.onLoadResource(wv, url);
                    return;
                } else if (url.contains("youtube.com")) {
                    // Falls back to the page url until the video link has been built
                    String videoLink = url;
                    try {
                        // Read before parsing so the same ready state goes to the player in the
                        // bundle. If requireActivity throws here, the catch branch opens the raw
                        // url.
                        boolean fsAdsAllow = fragment.isInterstitialReady(fragment.requireActivity());
                        // Decoding turns escaped separators such as %26 back into & so the
                        // searches below can find them.
                        String finalUrl = URLDecoder.decode(url, "UTF-8");
                        if (finalUrl.contains("youtube.com/get_video_info")) {
                            int videoIdIndex = finalUrl.indexOf("video_id=") + 9;
                            // If no & follows the id, indexOf returns -1 and substring throws. The
                            // catch branch then runs with videoLink still equal to the page url.
                            String videoId = finalUrl.substring(videoIdIndex, finalUrl.indexOf("&", videoIdIndex));
                            videoLink = "https://youtu.be/" + videoId;
                            // loadEntry runs before the player starts, both on this path and in
                            // the catch branch.
                            fragment.loadEntry();
                            Bundle bundle = new Bundle();
                            bundle.putString("b_url", videoLink);
                            bundle.putBoolean("is_interstitial_loaded", fsAdsAllow);
                            AppUtils.playYoutube(fragment.requireActivity(), bundle);
                            super.onLoadResource(wv, url);
                            return;
                        }
                        super.onLoadResource(wv, url);
                        return;
                    } catch (Exception e) {
                        fragment.loadEntry();
                        fragment.openUrl(videoLink);
                        super.onLoadResource(wv, url);
                        return;
                    }
                } else {
                    super.onLoadResource(wv, url);
                    return;
                }
            case 3:
                final SearchFragment searchFragment = (SearchFragment) weakReference.get();
                if (searchFragment == null || !searchFragment.isAdded() || searchFragment.isDetached()) {
                    super.onLoadResource(wv, url);
                    return;
                } else {
                    // Resources whose url is empty or does not start with http (https included)
                    // trigger no snapshot.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        // Every http resource load takes a fresh snapshot of the whole document
                        // for parseSearchPage. It can run many times per page and can see the
                        // document before the page has finished loading.
                        wv.evaluateJavascript("(function() {return document.getElementsByTagName('html')[0].outerHTML;})();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                // evaluateJavascript hands back the script result as a
                                // JSON-encoded string, so parseSearchPage receives the HTML quoted
                                // and escaped, not as raw markup.
                                searchFragment.parseSearchPage(s);
                            }
                        });
                        super.onLoadResource(wv, url);
                        return;
                    }
                    super.onLoadResource(wv, url);
                    return;
                }
            case 1:
                YoutubePlayerFsActivity activity = (YoutubePlayerFsActivity) weakReference.get();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    super.onLoadResource(wv, url);
                    return;
                } else {
                    // A resource url containing googlevideo or videoplayback is taken as the video
                    // stream starting, so the loading view is hidden early; onPageFinished hides
                    // it as well.
                    if (url.contains("googlevideo") || url.contains("videoplayback")) {
                        if (activity.loadingView != null) {
                            activity.loadingView.setVisibility(View.GONE);
                        }
                    }
                    super.onLoadResource(wv, url);
                    return;
                }
            default:
                // Mode 4 applies WebConfig settings again on every resource load, not only once
                // per page.
                WebConfig.configure(wv);
                super.onLoadResource(wv, url);
                return;
        }
    }

    /**
     * By mode: 0 refreshes page info after the base call, 1 hides the loading view, 3 ends the
     * search state and takes a snapshot of the finished page, and 4 runs script snippets from the
     * current StreamData.
     */
    @Override
    public void onPageFinished(WebView wv, String url) {
        switch (this.mode) {
            case 0:
                super.onPageFinished(wv, url);
                MyWebViewActivity activity = (MyWebViewActivity) this.activityRef.get();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                } else {
                    MyWebViewActivity.updatePageInfo(activity, wv, url);
                    return;
                }
            case 1:
                YoutubePlayerFsActivity playerActivity = (YoutubePlayerFsActivity) this.activityRef.get();
                // The base call below runs whether or not the activity is still alive.
                if (playerActivity != null && !playerActivity.isDestroyed() && !playerActivity.isFinishing()) {
                    if (playerActivity.loadingView != null) {
                        playerActivity.loadingView.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(wv, url);
                return;
            case 3:
                final SearchFragment fragment = (SearchFragment) this.activityRef.get();
                if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
                    super.onPageFinished(wv, url);
                    return;
                } else {
                    // Runs before the url checks, so the searching flag is cleared even when the
                    // url is empty and nothing is parsed.
                    AppUtils.setYoutubeSearching(fragment.requireContext(), false);
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http")) {
                            wv.evaluateJavascript("(function() {return document.getElementsByTagName('html')[0].outerHTML;})();", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    fragment.parseSearchPage(s);
                                }
                            });
                        } else {
                            // For a finished page that is not http(s), the WebView's whole
                            // back-forward list is cleared.
                            wv.clearHistory();
                        }
                    }
                    // pageDown(true) jumps to the bottom of the page. It runs for every finished
                    // page, whether or not a snapshot was taken.
                    wv.pageDown(true);
                    super.onPageFinished(wv, url);
                    return;
                }
            case 4:
                WebConfig.configure(wv);
                try {
                    // The script list is used only when StreamData exists and wvJsOnPf is non-null
                    // and non-empty; otherwise null goes to toItemsJsonOrEmpty.
                    StreamData streamData = WebConfig.currentStreamData;
                    List<String> wvFinish;
                    if (streamData != null && (wvFinish = streamData.wvJsOnPf) != null && !wvFinish.isEmpty()) {
                        wvFinish = streamData.wvJsOnPf;
                    } else {
                        wvFinish = null;
                    }
                    String itemsJson = AppUtils.toItemsJsonOrEmpty(wvFinish);
                    if (!TextUtils.isEmpty(itemsJson)) {
                        // The items are joined into one script string and run with no result
                        // callback; an empty string or empty join skips the run.
                        String currentUrl = AppUtils.joinItems(itemsJson);
                        if (!TextUtils.isEmpty(currentUrl)) {
                            wv.evaluateJavascript(currentUrl, null);
                        }
                    }
                } catch (Exception ignored) {
                }
                super.onPageFinished(wv, url);
                return;
            default:
                super.onPageFinished(wv, url);
                return;
        }
    }

    /**
     * Mode 0 asks the activity to show an interstitial at the start of each page load. Mode 3
     * reads the fragment's state but acts on nothing, and other modes just call the base class.
     */
    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {
        switch (this.mode) {
            case 0:
                MyWebViewActivity activity = (MyWebViewActivity) this.activityRef.get();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    super.onPageStarted(wv, url, favicon);
                    return;
                }
                activity.showInterstitial(activity);
                super.onPageStarted(wv, url, favicon);
                return;
            case 3:
                SearchFragment fragment = (SearchFragment) this.activityRef.get();
                if (fragment != null && fragment.isAdded()) {
                    boolean detached = fragment.isDetached();
                }
                super.onPageStarted(wv, url, favicon);
                return;
            default:
                super.onPageStarted(wv, url, favicon);
                return;
        }
    }

    /**
     * Mode 0 injects an error script for failed main-frame loads, and mode 1 reconfigures the
     * player's WebView on any error. Both then call the base class.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.mode) {
            case 0:
                MyWebViewActivity activity = (MyWebViewActivity) this.activityRef.get();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    super.onReceivedError(view, request, error);
                    return;
                } else {
                    // This callback covers errors on subresources too, so the error script can be
                    // injected only when the main frame fails.
                    if (request.isForMainFrame()) MyWebViewActivity.injectErrorScript(activity, view);
                    super.onReceivedError(view, request, error);
                    return;
                }
            case 1:
                YoutubePlayerFsActivity playerActivity = (YoutubePlayerFsActivity) this.activityRef.get();
                if (playerActivity == null || playerActivity.isDestroyed() || playerActivity.isFinishing()) {
                    super.onReceivedError(view, request, error);
                    return;
                } else {
                    // Runs for every reported error, main-frame or subresource.
                    YoutubePlayerFsActivity.configureWebView(playerActivity, view);
                    super.onReceivedError(view, request, error);
                    return;
                }
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    /**
     * Returning a WebResourceResponse with an empty text/plain body replaces the resource with
     * nothing; returning null lets the WebView fetch it normally. The WebView calls this off the
     * UI thread for each request.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        int mode = this.mode;
        WeakReference weakReference = this.activityRef;
        switch (mode) {
            case 0:
                MyWebViewActivity activity = (MyWebViewActivity) weakReference.get();
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    // Modes 0 and 1 hand the whole decision to the host's static helper and return
                    // its answer as is.
                    return MyWebViewActivity.blockDisallowedUrl(activity, request);
                }
                return super.shouldInterceptRequest(view, request);
            case 1:
                YoutubePlayerFsActivity playerActivity = (YoutubePlayerFsActivity) weakReference.get();
                if (playerActivity != null && !playerActivity.isDestroyed() && !playerActivity.isFinishing()) {
                    return YoutubePlayerFsActivity.blockDisallowedRequest(playerActivity, request);
                }
                return super.shouldInterceptRequest(view, request);
            case 2:
                EntryDetailFragment fragment = (EntryDetailFragment) weakReference.get();
                if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
                    return super.shouldInterceptRequest(view, request);
                }
                try {
                    // The empty stream is built up front but used only when the url is blocked.
                    InputStream inputStream = new ByteArrayInputStream("".getBytes());
                    String url = request.getUrl().toString();
                    // The disallow list is read from remote config on every request; an empty
                    // value blocks nothing.
                    String disallow = RemoteConfig.getInstance().getString("webview_disallow_urls_json");
                    if (!TextUtils.isEmpty(disallow) && AppUtils.containsAnyWord(url, disallow)) {
                        return new WebResourceResponse("text/plain", "UTF-8", inputStream);
                    }
                    return null;
                } catch (Exception ignored) {
                    return null;
                }
            case 3:
                SearchFragment _fragment = (SearchFragment) weakReference.get();
                if (_fragment == null || !_fragment.isAdded() || _fragment.isDetached()) {
                    return super.shouldInterceptRequest(view, request);
                }
                try {
                    InputStream inputStream = new ByteArrayInputStream("".getBytes());
                    String url = request.getUrl().toString();
                    String disallow = RemoteConfig.getInstance().getString("webview_disallow_urls_json");
                    // Same rule as mode 2, written as a double negation: block only when the list
                    // is non-empty and containsAnyWord reports a match.
                    if (!(TextUtils.isEmpty(disallow) || !AppUtils.containsAnyWord(url, disallow))) {
                        return new WebResourceResponse("text/plain", "UTF-8", inputStream);
                    }
                    return null;
                } catch (Exception ignored) {
                    return null;
                }
            default:
                try {
                    // Mode 4 applies two lists from the current StreamData. A url matching
                    // disallowUrls is blocked first. Then, if acceptUrls is non-empty, a url for
                    // which containsAnyWord is false is also blocked, so that list acts as an
                    // allow list.
                    InputStream inputStream = new ByteArrayInputStream("".getBytes());
                    String url = request.getUrl().toString();
                    StreamData streamData = WebConfig.currentStreamData;
                    List<String> disallowUrls;
                    if (streamData != null && (disallowUrls = streamData.disallowUrls) != null && !disallowUrls.isEmpty()) {
                        disallowUrls = streamData.disallowUrls;
                    } else {
                        disallowUrls = null;
                    }
                    String itemsJson = AppUtils.toItemsJsonOrEmpty(disallowUrls);
                    if (!(TextUtils.isEmpty(itemsJson) || !AppUtils.containsAnyWord(url, itemsJson))) {
                        return new WebResourceResponse("text/plain", "UTF-8", inputStream);
                    }
                    StreamData streamData2 = WebConfig.currentStreamData;
                    List<String> acceptedUrls;
                    if (streamData2 != null && (acceptedUrls = streamData2.acceptUrls) != null && !acceptedUrls.isEmpty()) {
                        acceptedUrls = streamData2.acceptUrls;
                    } else {
                        acceptedUrls = null;
                    }
                    String itemsJsonAccepted = AppUtils.toItemsJsonOrEmpty(acceptedUrls);
                    if (!TextUtils.isEmpty(itemsJsonAccepted) && !AppUtils.containsAnyWord(url, itemsJsonAccepted)) {
                        return new WebResourceResponse("text/plain", "UTF-8", inputStream);
                    }
                    return null;
                } catch (Exception ignored) {
                }
                return null;
        }
    }

    /**
     * Returning true tells the WebView the navigation is handled and it must not load the url;
     * returning false lets it load. Each mode routes links its own way, as noted at each case.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView wv, WebResourceRequest request) {
        int mode = this.mode;
        WeakReference weakReference = this.activityRef;
        switch (mode) {
            case 0: {
                MyWebViewActivity activity = (MyWebViewActivity) weakReference.get();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return super.shouldOverrideUrlLoading(wv, request);
                }
                // host stays empty when java.net.URL rejects the scheme, as with intent:. Host
                // checks below then fail, and only prefix checks can match.
                String finalUrl = request.getUrl().toString();
                String host = "";
                try {
                    host = new URL(finalUrl).getHost();
                } catch (Exception ignored) {
                }
                try {
                    String appLinkWord_YourAction_Json = RemoteConfig.getInstance().getString("app_dynamic_links_domain_json");
                    // An empty remote value is replaced by a built-in one-entry items JSON, so the
                    // link-domain check always has a list.
                    if (TextUtils.isEmpty(appLinkWord_YourAction_Json)) {
                        appLinkWord_YourAction_Json = "{\"items\":[\".page.link\"]}";
                    }
                    // intent: urls, and hosts matching the link-domain list, are parsed as intent
                    // URIs and launched outside the WebView.
                    if (finalUrl.startsWith("intent:") || AppUtils.containsAnyWord(host, appLinkWord_YourAction_Json)) {
                        DeepLinkActivity.launchedFromLink = true;
                        Intent intent = Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME);
                        // Adding BROWSABLE and clearing component and selector leaves only the
                        // action, data and categories from the url. The system then resolves the
                        // launch among activities that declare browsable filters.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(intent);
                        return true;
                    }
                    // Urls starting with the app's own scheme string resource go back to this
                    // app's package as an ACTION_VIEW intent.
                    if (finalUrl.startsWith(activity.getString(R.string.welridor_scheme))) {
                        DeepLinkActivity.launchedFromLink = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(finalUrl));
                        intent.setPackage("com.welridor.app");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(intent);
                        return true;
                    }
                } catch (Exception ignored) {
                }
                // Social and messaging links get a package-targeted VIEW intent. When
                // canHandleIntent rejects the main package, the lite package is set without a
                // second check. A launch failure falls through to loading the url in the WebView.
                if (host.contains("instagram.com") || host.contains("twitter.com") || finalUrl.startsWith("whatsapp://") || finalUrl.startsWith("mailto:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                        if (host.contains("instagram.com")) {
                            intent.setPackage("com.instagram.android");
                            if (!AppUtils.canHandleIntent(intent, activity)) {
                                intent.setPackage("com.instagram.lite");
                            }
                        } else if (host.contains("twitter.com")) {
                            intent.setPackage("com.twitter.android");
                            if (!AppUtils.canHandleIntent(intent, activity)) {
                                intent.setPackage("com.twitter.android.lite");
                            }
                        } else if (finalUrl.startsWith("whatsapp://")) {
                            intent.setPackage("com.whatsapp");
                            if (!AppUtils.canHandleIntent(intent, activity)) {
                                intent.setPackage("com.whatsapp.w4b");
                            }
                        } else if (finalUrl.startsWith("mailto:")) {
                            // For mailto: the VIEW intent is replaced by ACTION_SENDTO, built from
                            // the bare mailto: uri rather than the full url.
                            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(intent);
                        return true;
                    } catch (Exception ignored) {
                    }
                }
                // Before an in-WebView load, the app bar is expanded and the scroll view is moved
                // to the top. Both views are optional, and either way false lets the WebView load
                // the url.
                if (activity.appBarLayout != null) {
                    activity.appBarLayout.setExpanded(true, true);
                }
                if (activity.nestedScrollView != null) {
                    activity.nestedScrollView.scrollTo(0, 0);
                    return false;
                }
                return false;
            }
            // While the player activity is alive, every navigation is reported handled, so nothing
            // new loads in its WebView.
            case 1: {
                YoutubePlayerFsActivity playerActivity = (YoutubePlayerFsActivity) weakReference.get();
                if (playerActivity == null || playerActivity.isDestroyed() || playerActivity.isFinishing()) {
                    return super.shouldOverrideUrlLoading(wv, request);
                }
                String finalUrl = request.getUrl().toString();
                return true;
            }
            // While the fragment is live, every path in this branch returns true, so the WebView
            // never navigates by itself. Links go to intents, the YouTube player, openUrl or
            // PostLinkLoader.
            case 2: {
                EntryDetailFragment fragment = (EntryDetailFragment) weakReference.get();
                if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
                    return super.shouldOverrideUrlLoading(wv, request);
                }
                String url = request.getUrl().toString();
                String host = "";
                try {
                    host = new URL(url).getHost();
                } catch (Exception ignored) {
                }
                try {
                    String appLinkWord_YourAction_Json = RemoteConfig.getInstance().getString("app_dynamic_links_domain_json");
                    if (TextUtils.isEmpty(appLinkWord_YourAction_Json)) {
                        appLinkWord_YourAction_Json = "{\"items\":[\".page.link\"]}";
                    }
                    if (url.startsWith("intent:") || AppUtils.containsAnyWord(host, appLinkWord_YourAction_Json)) {
                        DeepLinkActivity.launchedFromLink = true;
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        fragment.startActivity(intent);
                        return true;
                    }
                    if (url.startsWith(fragment.getString(R.string.welridor_scheme))) {
                        DeepLinkActivity.launchedFromLink = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        intent.setPackage("com.welridor.app");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        fragment.startActivity(intent);
                        return true;
                    }
                } catch (Exception ignored) {
                }
                if (host.contains("youtube.com") || host.contains("youtu.be") || host.contains("youtube-nocookie.com") || url.startsWith("vnd.youtube:")) {
                    String id = LinkParser.extractId(url);
                    if (url.startsWith("vnd.youtube:")) {
                        id = url.replace("vnd.youtube:", "");
                        url = "https://youtu.be/" + id;
                    }
                    // A YouTube video id is 11 characters long
                    if (!(TextUtils.isEmpty(id) || id.trim().length() != 11)) {
                        // Interstitial readiness is sampled at launch and passed to the player in
                        // the bundle with the url.
                        boolean isLoaded = fragment.isInterstitialReady(fragment.requireActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("b_url", url);
                        bundle.putBoolean("is_interstitial_loaded", isLoaded);
                        AppUtils.playYoutube(fragment.requireActivity(), bundle);
                        return true;
                    }
                    // Reached when the id is empty or is not 11 characters after trimming, such as
                    // abc with length 3, so the url opens in the fragment instead.
                    fragment.openUrl(url);
                    return true;
                }
                if (host.contains("instagram.com") || host.contains("twitter.com") || url.startsWith("whatsapp://") || url.startsWith("mailto:")) {
                    try {
                        // Unlike mode 0, external apps are used only when the remote
                        // is_open_in_external_app flag is true. Otherwise, or if the launch
                        // throws, the url goes to openUrl.
                        if (RemoteConfig.getInstance().getBoolean("is_open_in_external_app")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (host.contains("instagram.com")) {
                                intent.setPackage("com.instagram.android");
                                if (!AppUtils.canHandleIntent(intent, fragment.requireActivity())) {
                                    intent.setPackage("com.instagram.lite");
                                }
                            } else if (host.contains("twitter.com")) {
                                intent.setPackage("com.twitter.android");
                                if (!AppUtils.canHandleIntent(intent, fragment.requireActivity())) {
                                    intent.setPackage("com.twitter.android.lite");
                                }
                            } else if (url.startsWith("whatsapp://")) {
                                intent.setPackage("com.whatsapp");
                                if (!AppUtils.canHandleIntent(intent, fragment.requireActivity())) {
                                    intent.setPackage("com.whatsapp.w4b");
                                }
                            } else if (url.startsWith("mailto:")) {
                                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            fragment.startActivity(intent);
                            return true;
                        }
                        fragment.openUrl(url);
                        return true;
                    } catch (Exception ignored) {
                        fragment.openUrl(url);
                        return true;
                    }
                }
                // StreamData is parsed from the fragment twice, once for each list. A url matching
                // unOverrideUrls goes to PostLinkLoader, one matching overrideUrls is swallowed,
                // and any other url also goes to PostLinkLoader.
                StreamData streamData = fragment.parseStreamData();
                List<String> unOverrideUrls2 = null;
                if (streamData != null && (unOverrideUrls2 = streamData.unOverrideUrls) != null && !unOverrideUrls2.isEmpty()) {
                    unOverrideUrls2 = streamData.unOverrideUrls;
                }
                String unOverrideUrlsItems = "";
                // The items JSON is built here by serializing a MyItems holding only the non-empty
                // entries. If no entries remain, the string stays empty.
                if (unOverrideUrls2 != null && !unOverrideUrls2.isEmpty()) {
                    Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
                    MyItems myItems = new MyItems();
                    myItems.items = new ArrayList();
                    for (String loopUrl : unOverrideUrls2) {
                        if (!TextUtils.isEmpty(loopUrl)) {
                            myItems.items.add(loopUrl);
                        }
                    }
                    if (!myItems.items.isEmpty()) {
                        unOverrideUrlsItems = gson.toJson(myItems);
                    }
                }
                if (AppUtils.containsAnyWord(url, unOverrideUrlsItems)) {
                    // A match here still loads the link, but through PostLinkLoader rather than
                    // the WebView.
                    new PostLinkLoader(fragment, url).runInBackground();
                    return true;
                }
                StreamData streamData2 = fragment.parseStreamData();
                List<String> overrideUrls2 = null;
                if (streamData2 != null && (overrideUrls2 = streamData2.overrideUrls) != null && !overrideUrls2.isEmpty()) {
                    overrideUrls2 = streamData2.overrideUrls;
                }
                String overrideUrlsItems = "";
                if (overrideUrls2 != null && !overrideUrls2.isEmpty()) {
                    Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
                    MyItems myItems = new MyItems();
                    myItems.items = new ArrayList();
                    for (String loopUrl : overrideUrls2) {
                        if (!TextUtils.isEmpty(loopUrl)) {
                            myItems.items.add(loopUrl);
                        }
                    }
                    if (!myItems.items.isEmpty()) {
                        overrideUrlsItems = gson.toJson(myItems);
                    }
                }
                // A match on overrideUrls consumes the navigation and loads nothing at all.
                if (AppUtils.containsAnyWord(url, overrideUrlsItems)) {
                    return true;
                }
                // Every other link is loaded by PostLinkLoader in the background rather than by
                // the WebView.
                new PostLinkLoader(fragment, url).runInBackground();
                return true;
            }
            // While the fragment is live, the search screen lets every navigation load in the
            // WebView; results are read later from the HTML snapshots.
            case 3: {
                SearchFragment searchFragment = (SearchFragment) weakReference.get();
                if (searchFragment != null && searchFragment.isAdded() && !searchFragment.isDetached()) {
                    request.getUrl().toString();
                    return false;
                }
                return super.shouldOverrideUrlLoading(wv, request);
            }
            // Mode 4 first sends an intent: url that is not on overrideUrls to an http(s)
            // fallback, loaded in place, or, if StreamData allows intent urls, launches it as an
            // app intent. Next it opens urls on externalBrowserUrls with ACTION_VIEW. Last, it
            // returns true only for urls on overrideUrls, so all others load in the WebView.
            default: {
                Context context = (Context) weakReference.get();
                if (context != null) {
                    String requestUrl = request.getUrl().toString();
                    try {
                        if (requestUrl.startsWith("intent:")) {
                            StreamData streamData = WebConfig.currentStreamData;
                            List<String> overrideUrls;
                            if (streamData != null && (overrideUrls = streamData.overrideUrls) != null && !overrideUrls.isEmpty()) {
                                overrideUrls = streamData.overrideUrls;
                            } else {
                                overrideUrls = null;
                            }
                            if (!AppUtils.containsAnyWord(requestUrl, AppUtils.toItemsJsonOrEmpty(overrideUrls))) {
                                // The resolved url is used only if it is http or https; anything
                                // else, null included, moves on to the isAllowIntentUrl check.
                                String fbUrl = WebConfig.resolveIntentUrl(requestUrl);
                                if (fbUrl != null && (URLUtil.isHttpsUrl(fbUrl) || URLUtil.isHttpUrl(fbUrl))) {
                                    // Loading the fallback in this WebView and returning true
                                    // replaces the original intent: navigation.
                                    wv.loadUrl(fbUrl);
                                    return true;
                                } else {
                                    StreamData streamData2 = WebConfig.currentStreamData;
                                    // Launching intent urls is opt-in per StreamData. With no
                                    // StreamData, or the flag false, the url falls through to the
                                    // list checks below.
                                    if (streamData2 != null && streamData2.isAllowIntentUrl) {
                                        Intent intent = Intent.parseUri(requestUrl, Intent.URI_INTENT_SCHEME);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intent.setComponent(null);
                                        intent.setSelector(null);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        context.startActivity(intent);
                                        return true;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    StreamData streamData3 = WebConfig.currentStreamData;
                    List<String> externalBrowserUrls;
                    if (streamData3 != null && (externalBrowserUrls = streamData3.externalBrowserUrls) != null && !externalBrowserUrls.isEmpty()) {
                        externalBrowserUrls = streamData3.externalBrowserUrls;
                    } else {
                        externalBrowserUrls = null;
                    }
                    if (AppUtils.containsAnyWord(requestUrl, AppUtils.toItemsJsonOrEmpty(externalBrowserUrls))) {
                        try {
                            // A plain VIEW intent lets the system's default handler open the url.
                            // If that throws, the exception is ignored and the override check
                            // still runs.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)));
                            return true;
                        } catch (Exception ignored2) {
                        }
                    }
                    StreamData streamData4 = WebConfig.currentStreamData;
                    List<String> overrideUrls = null;
                    if (streamData4 != null) {
                        List<String> candidateUrls = streamData4.overrideUrls;
                        if (candidateUrls != null && !candidateUrls.isEmpty()) {
                            overrideUrls = streamData4.overrideUrls;
                        }
                    }
                    // This result is also the answer to the WebView: a url matching overrideUrls
                    // is not loaded, and any other url loads.
                    return AppUtils.containsAnyWord(requestUrl, AppUtils.toItemsJsonOrEmpty(overrideUrls));
                }
                // Once the host has been garbage-collected, the base class decides.
                return super.shouldOverrideUrlLoading(wv, request);
            }
        }
    }

    /**
     * Mode 3 host. The fragment's page parsing and searching flag are driven from onLoadResource
     * and onPageFinished.
     */
    public MultiWebViewClient(SearchFragment fragment) {
        super();
        this.mode = 3;
        this.activityRef = new WeakReference(fragment);
    }

    /**
     * Mode 0 host. Its static helpers filter requests, refresh page info and inject the error
     * script, and it shows interstitials on page start.
     */
    public MultiWebViewClient(MyWebViewActivity activity) {
        super();
        this.mode = 0;
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Mode 1 host. Its loading view is hidden once video resources load or the page finishes.
     */
    public MultiWebViewClient(YoutubePlayerFsActivity activity) {
        super();
        this.mode = 1;
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Mode 2 host. Every live navigation is handled by the client and routed to the fragment, the
     * player, an intent or PostLinkLoader.
     */
    public MultiWebViewClient(EntryDetailFragment fragment) {
        super();
        this.mode = 2;
        this.activityRef = new WeakReference(fragment);
    }
}
