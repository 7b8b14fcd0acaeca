/*
 * Deferred action on MyWebViewActivity chosen by mode: 0 loads banner ads, 1 finishes the
 * activity, and any other value stops the swipe-refresh spinner. Modes 0 and 1 check the
 * activity's state when they run, because it may have been destroyed while the runnable waited.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welridor.app.ui.activities.MyWebViewActivity;

import app.util2.AppUtils;

public final class WebViewRunnable implements Runnable {

    public final int mode;

    public final MyWebViewActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                if (!this.activity.isDestroyed()) {
                    if (!this.activity.isFinishing()
                            && !AppUtils.getPrefs(this.activity).getBoolean("is_temporary_hide_ad", false)) {
                        this.activity.loadBannerAds();
                    }
                }
                break;
            }
            case 1: {
                if (!this.activity.isDestroyed()) {
                    if (!this.activity.isFinishing()) {
                        this.activity.finish();
                    }
                }
                break;
            }
            default:
                // A missing refresh layout is skipped without error.
                SwipeRefreshLayout swipeRefreshLayout = this.activity.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
        }
    }

    public WebViewRunnable(MyWebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
