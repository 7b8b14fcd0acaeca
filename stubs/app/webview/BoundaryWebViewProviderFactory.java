// Stand-in for androidx.webkit's WebViewProviderFactoryAdapter under the copied app/webview
// interface: forwards to the WebView glue's provider factory.
package app.webview;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import app.paging.InitParams;

public final class BoundaryWebViewProviderFactory implements WebViewProviderFactory {
    private final WebViewProviderFactoryBoundaryInterface boundary;

    public BoundaryWebViewProviderFactory(WebViewProviderFactoryBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, boundary.createWebView(webView));
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProfileStoreBoundaryInterface.class, boundary.getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, boundary.getStatics());
    }

    @Override
    public String[] getSupportedFeatures() {
        return boundary.getSupportedFeatures();
    }

    /** The served glue boundary has no start-up call, so this is unsupported. */
    @Override
    public void initialize(InitParams params, StartUpCallback listener) {
        throw new UnsupportedOperationException("WebView start-up is not supported by this WebView glue");
    }
}
