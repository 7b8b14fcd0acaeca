/*
 * Resolves the process-wide WebViewProviderFactory once, when the class is first initialized. The
 * provider's invocation handler is cast to the boundary interface and wrapped, or a fallback
 * factory is used when the boundary class cannot be found.
 */
package app.webview;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import support.SupportUtils;

public abstract class WebViewProviderHolder {
    public static final WebViewProviderFactory FACTORY;

    static {
        WebViewProviderFactory factory;
        try {
            InvocationHandler handler = SupportUtils.fetchProviderFactoryHandler();
            factory = new BoundaryWebViewProviderFactory(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Reflection failures other than a missing class are rethrown, which fails class
            // initialization, so any later access to FACTORY throws too.
            throw new RuntimeException(e);
        } catch (ClassNotFoundException notFound) {
            // No WebView glue provider available on this device.
            factory = new FallbackWebViewProviderFactory();
        }
        FACTORY = factory;
    }
}
