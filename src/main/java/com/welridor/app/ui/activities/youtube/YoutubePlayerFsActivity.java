/*
 * Plays one YouTube video or channel live stream inside a WebView that onCreate builds by hand.
 * The URL from the launch bundle becomes a youtube-nocookie embed address, which is placed in a
 * generated HTML page that loads the IFrame player API and reports player state back through the
 * object registered as MyJsInterface. The page is loaded with a base origin taken from remote
 * config. onPause, onResume and onDestroy pause, resume and tear down that WebView. The static
 * helpers take the activity as an explicit argument, and showInterstitial picks the ad network
 * from a remote config string.
 */
package com.welridor.app.ui.activities.youtube;

import config.RemoteConfig;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import org.jsoup.parser.Parser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.welridor.app.R;

import app.ads.ActivityCleanupTask;
import app.ads.BaseActivity;
import app.ads.CallbackRegistry;
import app.ads.MultiWebViewClient;
import app.ads.PrefChangeListener;

import player.JsBridge;
import listeners.LongClickBlocker;
import app.player.PlayerChromeClient;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.URL;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

public class YoutubePlayerFsActivity extends BaseActivity {

  public InterstitialAd facebookInterstitial;
  public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
  /**
   * Set from the launch bundle's is_interstitial_loaded key; stays false when the bundle or the
   * key is absent.
   */
  public boolean interstitialLoaded;
  public WebView webView;
  public PlayerChromeClient chromeClient;
  public FrameLayout fullscreenContainer;
  public FrameLayout loadingView;

  @Override public final Class<YoutubePlayerFsActivity> getLauncherClass() {
    return YoutubePlayerFsActivity.class;
  }

  public int requestCode, resultCode, resultFlags;
  /**
   * May be null when the intent carries no i_bundle extra, so every later read checks for null and
   * the URL is then null.
   */
  public Bundle launchBundle;

  @SuppressLint("SetJavaScriptEnabled")
  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_youtube_popup);

    //read incoming parameters
    final Intent intent = getIntent();
    launchBundle = intent.getBundleExtra("i_bundle");
    if (launchBundle != null) {
      this.interstitialLoaded = launchBundle.getBoolean("is_interstitial_loaded", false);
    }

    //resolve views
    final View nonVideoLayout = findViewById(R.id.nonVideoLayout);
    final ViewGroup videoLayout = findViewById(R.id.videoLayout);
    loadingView = findViewById(R.id.loading_view);
    fullscreenContainer = findViewById(R.id.fullscreen_container);

    // Created with the application context, not the activity, and made the only child of
    // fullscreenContainer; removeAllViews drops anything the layout had placed there.
    webView = new WebView(getApplicationContext());
    fullscreenContainer.removeAllViews();
    fullscreenContainer.addView(webView);

    //setup webview
    CookieManager.getInstance().setAcceptCookie(true);
    // Third-party cookie acceptance is set per WebView, so it needs the instance created above.
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);
    settings.setLoadsImagesAutomatically(true);
    // Lets playVideo() in the page's onPlayerReady start playback without a tap; with the default,
    // autoplay would wait for a user gesture.
    settings.setMediaPlaybackRequiresUserGesture(false);

    webView.setBackgroundColor(Color.BLACK);
    webView.setHapticFeedbackEnabled(false);
    webView.setOnLongClickListener(new LongClickBlocker(0));
    WebView.setWebContentsDebuggingEnabled(false);

    chromeClient = new PlayerChromeClient(0, nonVideoLayout, videoLayout);
    chromeClient.fullscreenCallback = new com.facebook.login.p_2(11, this);
    webView.setWebChromeClient(chromeClient);

    JsBridge jsBridge = new JsBridge(this);
    // The name must match window.MyJsInterface in the page script; because the script first checks
    // that the object exists, a mismatch would silently stop all state reports.
    webView.addJavascriptInterface(jsBridge, "MyJsInterface");

    MultiWebViewClient webViewClient = new MultiWebViewClient(this);
    webView.setWebViewClient(webViewClient);

    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }

    //build embedded youtube page
    final String url = launchBundle != null ? launchBundle.getString("b_url") : null;
    final String youtubeId = AppUtils.extractYoutubeId(url);

    String channelId;

    try {
      // getQueryParameter gives null when there is no channel parameter; if parsing throws, the
      // raw URL is used as the channel value instead.
      channelId = Uri.parse(url).getQueryParameter("channel");
    } catch (Exception e) {
      channelId = url;
    }

    final Uri.Builder builder = new Uri.Builder()
        .scheme("https")
        .authority("www.youtube-nocookie.com")
        .appendPath("embed");
    String uriStr = url;
    if (!TextUtils.isEmpty(youtubeId) && !youtubeId.equalsIgnoreCase("live_stream")
        && youtubeId.length() == 11) {

      builder.appendPath(youtubeId);
      builder.appendQueryParameter("enablejsapi", "1")
          .appendQueryParameter("autoplay", "1")
          .appendQueryParameter("rel", "0");
      uriStr = builder.build().toString();
    } else if (!TextUtils.isEmpty(channelId) && channelId.startsWith("UC")) {
      builder.appendPath("live_stream");
      builder.appendQueryParameter("channel", channelId);
      builder.appendQueryParameter("enablejsapi", "1")
          .appendQueryParameter("autoplay", "1")
          .appendQueryParameter("rel", "0");
      uriStr = builder.build().toString();
    }

    // tag the next log entry with this activity's name
    Log.d("YoutubePlayerFsActivity", String.valueOf(uriStr));


    // onYouTubeIframeAPIReady attaches YT.Player to the existing iframe by its id "player", so
    // both ids must stay equal. State changes are forwarded as event.data, and errors are
    // forwarded as state -100 with the error code as the second argument. htmlEncode escapes the &
    // separators so the src attribute parses as one value.
    String html = "<!DOCTYPE html>"
        + "<html><head><meta charset=\"UTF-8\">"
        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
        + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style_video.css\">"
        + "<script src=\"https://www.youtube.com/iframe_api\"></script>"
        + "<script>"
        + "var player;"
        + "function onYouTubeIframeAPIReady() {"
        + "    player = new YT.Player('player', {"
        + "        events: {"
        + "            'onReady': onPlayerReady,"
        + "            'onStateChange': onPlayerStateChange,"
        + "            'onError': onPlayerError"
        + "        }"
        + "    });"
        + "}"
        + "function onPlayerReady(event) {"
        + "    event.target.playVideo();"
        + "}"
        + "function onPlayerStateChange(event) {"
        + "    notifyUI(event.data);"
        + "}"
        + "function onPlayerError(event) {"
        + "    notifyUI(-100, event.data);"
        + "}"
        + "function notifyUI(state, errorMessage) {"
        + "    if (window.MyJsInterface && window.MyJsInterface.notifyUI) {"
        + "        window.MyJsInterface.notifyUI(state, errorMessage);"
        + "    }"
        + "}"
        + "</script>"
        + "</head><body>"
        + "<div class=\"bodywrap_x\">"
        + "<div class=\"content_x\">"
        + "<div class=\"videoBox widescreen vimeo\">"
        + "<iframe id=\"player\" src=\""
        + (uriStr == null ? null : TextUtils.htmlEncode(uriStr))
        + "\" frameborder=\"0\" allowfullscreen></iframe>"
        + "</div>"
        + "</div>"
        + "</div></body></html>";

    // The page is parsed with jsoup only to give the iframe's direct parent div a black
    // background, and is then serialized back to a string. When the parent is not a div, the
    // markup is left unchanged.
    Document doc = Parser.htmlParser().parseInput(new StringReader(html), "");
    Element iframeEl = doc.body().selectFirst("iframe");
    if (iframeEl != null && iframeEl.hasParent()) {
      if (iframeEl.parent().tagName().equals("div")) {
        iframeEl.parent().attr("style", "background-color: #000;");
      }
    }
    String modifiedHtml = doc.outerHtml();

    String finalUri = null;

    try {
      String youtubeIframeBaseUrl = RemoteConfig.getInstance()
          .getString("youtube_iframe_base_url");
      if (!TextUtils.isEmpty(youtubeIframeBaseUrl) && (URLUtil.isHttpsUrl(youtubeIframeBaseUrl)
          || URLUtil.isHttpUrl(youtubeIframeBaseUrl))) {
        URL baseUrl = new URL(youtubeIframeBaseUrl);
        finalUri = baseUrl.getProtocol() + "://" + baseUrl.getHost();
      }
    } catch (Exception e) {

    }
    if (webView != null) {
      webView.loadDataWithBaseURL(finalUri, modifiedHtml, "text/html", "UTF-8", null);
    }

    getOnBackPressedDispatcher().addCallback(this, new CallbackRegistry(this, 6));
  }

  @Override public final void onDestroy() {
    AppUtils.unregisterPrefsListener(this, lifecycleCallback);
    if (facebookInterstitial != null) {
      facebookInterstitial.destroy();
      facebookInterstitial = null;
    }
    super.onDestroy();
    // Teardown order: detach the view, clear its history and cache, drop the chrome client, load
    // about:blank to stop playback, pause, and then destroy it. Nulling the field makes the null
    // checks in onPause, onResume and startVideoPlayback skip it. Any exception thrown here is
    // ignored.
    try {
      if (fullscreenContainer != null && webView != null) {

        fullscreenContainer.removeAllViews();

        webView.clearHistory();
        webView.clearCache(true);
        webView.setWebChromeClient(null);
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        webView.destroy();
        webView = null;
      }
    } catch (Exception e) {
    }
  }

  /**
   * networkToastPending starts true, so configureWebView shows the offline toast at most once per
   * activity instance. When restartPending is true, onRestart sends a back press.
   */
  public boolean restartPending, networkToastPending = true;

  @Override public final void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override public final void onRestart() {
    super.onRestart();
    if (restartPending)
      getOnBackPressedDispatcher().onBackPressed();
  }

  @Override public final void onResume() {
    super.onResume();

    // Registration here is paired with the unregistration at the start of onDestroy.
    AppUtils.registerPrefsListener(this, lifecycleCallback);

    try {
      // Clears every notification shown by the app each time the screen resumes; failures are
      // swallowed.
      new NotificationHelper(this).getManagerCompat().cancelAll();
    } catch (Exception e) {

    }
    if (webView != null) {
      webView.onResume();
    }
  }

  public final PrefChangeListener lifecycleCallback =
      new PrefChangeListener(5, YoutubePlayerFsActivity.this);

  public static final int NO_FLAGS = 0;

  /**
   * Reapplies the black background and the long-click blocker that onCreate set, then shows the
   * offline toast only on the first call that finds no network.
   */
  public static void configureWebView(YoutubePlayerFsActivity activity, WebView webView) {
    webView.setBackgroundColor(Color.BLACK);
    webView.setOnLongClickListener(new LongClickBlocker(0));
    if (activity.networkToastPending && !AppUtils.isNetworkOnline(activity)) {
      activity.networkToastPending = false;
      Toast.makeText(activity, activity.getString(R.string.your_data_connection_is_not_active),
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Returns an empty text/plain response, which blocks the request, when the URL contains any
   * entry from the remote webview_disallow_urls_json value. A null return lets the WebView load
   * the request normally, and any exception also ends in null.
   */
  public static WebResourceResponse blockDisallowedRequest(YoutubePlayerFsActivity activity,
      WebResourceRequest request) {
    try {
      final ByteArrayInputStream bytes = new ByteArrayInputStream("".getBytes());

      final String url = request.getUrl().toString();

      final String urls =
          RemoteConfig.getInstance().getString("webview_disallow_urls_json");

      if (!TextUtils.isEmpty(urls) && AppUtils.containsAnyWord(url, urls))
        return new WebResourceResponse("text/plain", "UTF-8", bytes);
    } catch (Exception ignored) {
    }
    return null;
  }

  public boolean autoPlay = true;
  public boolean adShown = false;

  public boolean paused = false;

  /** Starts (or resumes) the embedded player. */
  public final void startVideoPlayback() {
    // paused is cleared even when the WebView is gone. The script checks window.player because the
    // IFrame API may not have finished loading yet.
    paused = false;
    if (webView != null) {
      webView.evaluateJavascript("if (window.player && player.playVideo) { player.playVideo(); }", null);
    }
  }

  /**
   * The admob path returns true as soon as show is called, checking only that the ad object is
   * non-null. The facebook path returns show()'s own result, and only when the ad reports it is
   * loaded. Any other type, or an ad that is missing, gives false.
   */
  public final boolean showInterstitial(Activity activity) {
    final String adType =
        RemoteConfig.getInstance().getString("default_interstitial_ads_youtube_player");
    switch (adType) {
      case "admob":
        if (admobInterstitial != null) {
          admobInterstitial.setFullScreenContentCallback(new ActivityCleanupTask(this, activity, 2));
          admobInterstitial.show(activity);
          return true;
        }
        break;
      case "facebook":
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
          return facebookInterstitial.show();
    }
    return false;
  }
}
