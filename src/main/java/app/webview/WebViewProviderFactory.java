/*
 * Abstraction over the WebView support library boundary. It creates per-WebView providers, exposes
 * the profile store, statics and supported feature names, and initializes with InitParams,
 * reporting through a StartUpCallback.
 */
package app.webview;

import app.paging.InitParams;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    ProfileStoreBoundaryInterface getProfileStore();

    StaticsBoundaryInterface getStatics();

    String[] getSupportedFeatures();

    void initialize(InitParams params, StartUpCallback listener);
}
