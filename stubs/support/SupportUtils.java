// Stand-in for a merged helper class of library internals: androidx.webkit's glue-provider lookup
// (WebViewGlueCommunicator.fetchGlueProviderFactoryImpl) and Material's
// MaterialAttributes.resolveBoolean, as the copied app/webview and app/theme classes call them.
package support;

import android.content.Context;

import androidx.webkit.internal.WebViewGlueCommunicator;

import com.google.android.material.resources.MaterialAttributes;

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

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }
}
