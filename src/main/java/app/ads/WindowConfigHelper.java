/*
 * Implements several callback interfaces behind one mode value, plus static accessors for platform
 * fields. dispatch forwards to one EventSource method for each mode from 13 to 16, and sends any
 * other mode to onResume. apply turns a ResponseModel into UTF-8 JSON bytes whatever the mode. The
 * static helpers read or write Configuration.colorMode,
 * WindowManager.LayoutParams.layoutInDisplayCutoutMode and the four Insets sides, and cast an
 * object to OnBackInvokedDispatcher.
 */
package app.ads;

import android.content.res.Configuration;
import android.graphics.Insets;
import android.view.WindowManager;
import android.window.OnBackInvokedDispatcher;

import com.welridor.app.ui.activities.MainActivity;

import encoding.ByteEncoder;
import encoding.ByteSource;
import events.EventArgs;
import events.EventHandler;
import events.EventSource;
import filters.RangeFilter;
import jsonconfig.JsonConfig;
import responses.ResponseModel;
import serialization.JsonSerializer;
import visitors.VisitorTarget;

import java.nio.charset.Charset;

public final class WindowConfigHelper implements ByteEncoder, EventHandler, RangeFilter, VisitorTarget {

    public final int mode;

    @Override
    public final void dispatch(EventSource eventSource, EventArgs eventArgs) {
        switch (mode) {
            // Modes 13, 14 and 15 pass the event arguments on, while 16 and the default call
            // methods that take no arguments.
            case 13:
                eventSource.onStart(eventArgs);
                break;
            case 14:
                eventSource.onEnd(eventArgs);
                break;
            case 15:
                eventSource.onCancel(eventArgs);
                break;
            case 16:
                eventSource.onPause();
                break;
            default:
                // Any mode outside 13 to 16, including 0 and negative values, ends up here.
                eventSource.onResume();
        }
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException for any object that is not a ResponseModel.
        ResponseModel responseModel = (ResponseModel) obj;

        JsonConfig.DEFAULT.getClass();
        // The text is encoded as UTF-8, so a non-ASCII character takes more than one byte.
        return JsonSerializer.INSTANCE.toJson(responseModel).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public final boolean matches(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    @Override
    public final void accept(ByteSource byteSource) {
        int position = MainActivity.INITIAL_POSITION;
    }

    public WindowConfigHelper(int mode) {
        this.mode = mode;
    }

    public static int getColorMode(Configuration conf) {
        return conf.colorMode;
    }

    public static int getInsetsLeft(Insets insets) {
        return insets.left;
    }

    public static int getLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams) {
        return layoutParams.layoutInDisplayCutoutMode;
    }

    public static OnBackInvokedDispatcher asBackInvokedDispatcher(Object obj) {
        // Throws ClassCastException when obj is not an OnBackInvokedDispatcher.
        return (OnBackInvokedDispatcher) obj;
    }

    public static void setColorMode(Configuration conf, int colorMode) {
        // Writes the field in place, so the caller's Configuration object itself changes.
        conf.colorMode = colorMode;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        // Writes the field in place. The new value takes effect only when these params are applied
        // to a window.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static int getInsetsTop(Insets insets) {
        return insets.top;
    }

    public static int getInsetsRight(Insets insets) {
        return insets.right;
    }

    public static int getInsetsBottom(Insets insets) {
        return insets.bottom;
    }
}
