// Stand-in for androidx.webkit's private glue-provider lookup
// (WebViewGlueCommunicator.fetchGlueProviderFactoryImpl), as the copied app/webview class calls it.
package support;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

public final class SupportUtils {
    private SupportUtils() {
    }

    /** The WebView glue's provider factory; ClassNotFoundException when the WebView has no glue. */
    public static InvocationHandler fetchProviderFactoryHandler()
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
        Class<?> glue = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                WebViewGlueCommunicator.getWebViewClassLoader());
        return (InvocationHandler) glue.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }
}
