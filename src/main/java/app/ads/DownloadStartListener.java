/*
 * Intercepts WebView download requests and does not download. It either stores the URL to go with
 * an interstitial, or opens it in a custom tab when no ad is ready. Mode 0 serves
 * MyWebViewActivity and any other mode serves EntryDetailFragment, and target is cast to match.
 */
package app.ads;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.welridor.app.ui.activities.MyWebViewActivity;

import app.entrydetail.EntryDetailFragment;
import app.util2.AppUtils;

public final class DownloadStartListener implements DownloadListener {

    public final Object target;

    public final int mode;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        switch (mode) {
            case 0:
                MyWebViewActivity webViewActivity = (MyWebViewActivity) target;

                webViewActivity.getClass();

                try {
                    // A null or empty URL is ignored. Any exception, including a failed cast, is
                    // swallowed, so this callback never throws into the WebView.
                    if (!TextUtils.isEmpty(url)) {
                        if (webViewActivity.isInterstitialReady()) {
                            // The URL is stored before the ad is shown, so it is already in place
                            // while the ad is up.
                            webViewActivity.pendingUrl = url;
                            webViewActivity.showInterstitial(webViewActivity);
                        } else {
                            AppUtils.openCustomTab(webViewActivity, url);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            default:
                EntryDetailFragment detailFragment = (EntryDetailFragment) target;

                try {
                    if (!TextUtils.isEmpty(url)) {
                        if (detailFragment.isInterstitialReady(detailFragment.requireActivity())) {
                            // The fragment path shows no ad here. It stores the URL and
                            // invalidates the options menu so the menu is rebuilt with the pending
                            // URL set.
                            detailFragment.pendingUrl = url;
                            detailFragment.requireActivity().invalidateOptionsMenu();
                        } else {
                            AppUtils.openCustomTab(detailFragment.requireActivity(), url);
                        }
                    }
                } catch (Exception e2) {
                }
        }
    }

    public DownloadStartListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
