package app.util2;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.ui.activities.MainActivity;

import app.ads.MultiWebViewClient;

/**
 * One off-screen WebView that MainActivity keeps for a configured URL (remote snk_wv_urls_json),
 * driven by MainActivity's lifecycle and served by MultiWebViewClient in its MainActivity mode.
 * The static part holds the settings and the stream data that client applies to such WebViews.
 */
public final class WebConfig implements DefaultLifecycleObserver {

    /** The built-in URL list used when the remote list is empty: none is known. */
    public static final String[] DEFAULT_URLS = new String[0];

    /** Stream data whose URL lists and page-finish scripts MultiWebViewClient applies; none until set. */
    public static StreamData currentStreamData;

    public final MainActivity mainActivity;
    public final String url;
    public WebView webView;

    public WebConfig(MainActivity mainActivity, String url) {
        this.mainActivity = mainActivity;
        this.url = url;
    }

    /** JavaScript and DOM storage on; media waits for a gesture only when the stream data asks for it. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        StreamData streamData = currentStreamData;
        settings.setMediaPlaybackRequiresUserGesture(streamData != null && streamData.isMediaRequiresUserGesture);
    }

    /** The browser fallback URL of an intent: URL, or null when it has none or cannot be parsed. */
    public static String resolveIntentUrl(String intentUrl) {
        try {
            return Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME).getStringExtra("browser_fallback_url");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        webView = new WebView(mainActivity);
        configure(webView);
        webView.setWebViewClient(new MultiWebViewClient(mainActivity));
        webView.loadUrl(url);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (webView != null) webView.onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (webView != null) webView.onPause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
