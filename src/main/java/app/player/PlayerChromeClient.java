/*
 * Handles WebView's requests to show and hide a full-screen custom view. customView and
 * customViewCallback are the shared state: set in onShowCustomView and cleared in
 * onHideCustomView, and customView being non-null is what isVideoFullscreen reports. The two calls
 * must alternate; a second show while one is up is refused, and a hide with nothing shown is
 * ignored.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that plays HTML5 video full screen: the video view goes into videoLayout while
 * nonVideoLayout is hidden, and back on exit. mode tells the host (0 the YouTube player, 1 the
 * entry page). The host's fullscreenCallback hears each switch.
 */
public class PlayerChromeClient extends WebChromeClient {

    /** Told when the page enters (true) or leaves (false) full-screen video. */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public final int mode;
    public final View nonVideoLayout;
    public final ViewGroup videoLayout;
    public ToggledFullscreenCallback fullscreenCallback;
    private View customView;
    private CustomViewCallback customViewCallback;

    public PlayerChromeClient(int mode, View nonVideoLayout, ViewGroup videoLayout) {
        this.mode = mode;
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
    }

    public boolean isVideoFullscreen() {
        return customView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second view while one is showing is refused by telling WebView at once that it was
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // INVISIBLE rather than GONE keeps the page's layout size while the video covers it.
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        if (videoLayout != null) {
            videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout.setVisibility(View.VISIBLE);
        }
        // Called after customView is set, so isVideoFullscreen already returns true inside the
        // callback.
        if (fullscreenCallback != null) {
            fullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        if (videoLayout != null) {
            videoLayout.setVisibility(View.INVISIBLE);
            videoLayout.removeView(customView);
        }
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        // Tells WebView the custom view is gone so the video returns to the page.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
        // Called after the fields are cleared, so isVideoFullscreen already returns false inside
        // the callback.
        if (fullscreenCallback != null) {
            fullscreenCallback.toggledFullscreen(false);
        }
    }
}
