/*
 * Holds a single WebViewProviderBoundaryInterface in a final field, fixed at construction.
 */
package app.webview;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewProviderWrapper {
    public final WebViewProviderBoundaryInterface provider;

    public WebViewProviderWrapper(WebViewProviderBoundaryInterface webViewProviderBoundaryInterface) {
        this.provider = webViewProviderBoundaryInterface;
    }
}
