/*
 * Progress client for MyWebViewActivity that mirrors page-load progress in the activity's progress
 * bar. At full load it hides the bar and then stops the pull-to-refresh spinner.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welridor.app.ui.activities.MyWebViewActivity;

import webclients.ProgressClientBase;

public final class WebViewProgressClient extends ProgressClientBase {

    public final MyWebViewActivity activity;

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Without a progress bar nothing happens, and that includes leaving the refresh spinner
        // untouched.
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setProgress(progress);

            // Only 100 counts as done. Any lower value shows the bar again, so a new load after
            // completion makes it reappear.
            if (progress == 100) {
                this.activity.progressBar.setVisibility(View.GONE);

                View swipeRefreshLayout = this.activity.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    // WebViewRunnable with mode 2 turns the refresh indicator off. It runs on an
                    // animation frame at least 250 ms later.
                    swipeRefreshLayout.postOnAnimationDelayed(new WebViewRunnable(this.activity, 2), 250);
                }
            } else {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public WebViewProgressClient(MyWebViewActivity activity, View layout, ViewGroup container) {
        super(layout, container);

        this.activity = activity;
    }
}
