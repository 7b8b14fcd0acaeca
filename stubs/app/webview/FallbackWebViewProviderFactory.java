// Stand-in for androidx.webkit's IncompatibleApkWebViewProviderFactory under the copied app/webview
// interface: used when the WebView has no glue, so every WebView-backed call is unsupported.
package app.webview;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import app.paging.InitParams;

public final class FallbackWebViewProviderFactory implements WebViewProviderFactory {
    private static final String UNSUPPORTED = "This method is not supported by the current version of the framework and the current WebView APK";

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }

    @Override
    public String[] getSupportedFeatures() {
        return new String[0];
    }

    @Override
    public void initialize(InitParams params, StartUpCallback listener) {
        throw new UnsupportedOperationException(UNSUPPORTED);
    }
}
