/*
 * Moves a WebView's fullscreen video in and out of videoLayout. onShowCustomView stores the
 * offered view and its callback, hides nonVideoLayout and fills videoLayout. onHideCustomView
 * reverses this, then notifies the WebView and the listener. A non-null customView marks
 * fullscreen.
 */
package webclients;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient that plays a page's fullscreen video: the video view goes into videoLayout while
 * nonVideoLayout is hidden, and callback is told when fullscreen starts and ends.
 */
public class ProgressClientBase extends WebChromeClient {

    /** Told when a video enters (true) or leaves (false) fullscreen. */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public final View nonVideoLayout;
    public final ViewGroup videoLayout;
    /**
     * Optional. It may be set after construction and is null-checked at each use.
     */
    public ToggledFullscreenCallback callback;
    public View customView;
    public CustomViewCallback customViewCallback;

    public ProgressClientBase(View nonVideoLayout, ViewGroup videoLayout) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback viewCallback) {
        // Only one video at a time; without a video layout there is nowhere to show it.
        if (customView != null || videoLayout == null) {
            // Reporting the view as hidden at once declines the request back to the WebView.
            viewCallback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = viewCallback;
        if (nonVideoLayout != null) nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (callback != null) callback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        // A hide with nothing shown returns at once, so a repeated call does nothing.
        if (customView == null) return;
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(customView);
        if (nonVideoLayout != null) nonVideoLayout.setVisibility(View.VISIBLE);
        // The callback is kept in a local and both fields are cleared first. The client is
        // therefore back in its idle state before the WebView and the listener are told.
        CustomViewCallback viewCallback = customViewCallback;
        customView = null;
        customViewCallback = null;
        if (viewCallback != null) viewCallback.onCustomViewHidden();
        if (callback != null) callback.toggledFullscreen(false);
    }
}
