/*
 * Menu item handler for MyWebViewActivity. Modes 0 and 1 both open the stored URL in a custom tab
 * when it is non-empty. Any other mode opens a share dialog for the URL, using the activity's
 * pageBundle title and thumbnail only when that bundle's b_url equals this URL, and blank strings
 * otherwise.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.welridor.app.R;
import com.welridor.app.ui.activities.MyWebViewActivity;

import app.legal.ShareDialogFragment;
import app.util2.AppUtils;

public final class WebViewMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final int mode;

    public final MyWebViewActivity activity;

    public final String url;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (mode) {
            case 0: {
                this.activity.getClass();

                // A null or empty URL leaves the click with no effect.
                if (this.url == null || this.url.isEmpty()) {
                    break;
                }

                AppUtils.openCustomTab(this.activity, this.url);
                break;
            }
            case 1: {
                this.activity.getClass();

                if (this.url == null || this.url.isEmpty()) {
                    break;
                }

                AppUtils.openCustomTab(this.activity, this.url);
                break;
            }
            default: {
                String pageUrl = this.url;
                String title = "";
                String thumbUrl = "";

                // With an empty URL, no share dialog is shown.
                if (!TextUtils.isEmpty(pageUrl)) {
                    try {
                        // A null pageBundle throws here. The catch keeps the empty title and
                        // thumbnail, and the share dialog still opens.
                        if (pageUrl.equals(this.activity.pageBundle.getString("b_url", ""))) {
                            title = this.activity.pageBundle.getString("title", "");
                            thumbUrl = this.activity.pageBundle.getString("thumb_url", "");
                        }
                    } catch (Exception e) {
                    }

                    Bundle shareBundle = AppUtils.buildShareBundle(null, title, pageUrl, thumbUrl, pageUrl, this.activity.getString(R.string.blank_icon_black));
                    // The report button is switched off for shares started from this menu.
                    shareBundle.putBoolean("show_report_button", false);
                    ShareDialogFragment dialogFragment = ShareDialogFragment.newInstance(shareBundle);
                    dialogFragment.show(this.activity.getSupportFragmentManager(), dialogFragment.getTag());
                }
            }
        }

        // Returns false in every mode, so the click is not reported as consumed.
        return false;
    }

    public WebViewMenuItemListener(MyWebViewActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }
}
