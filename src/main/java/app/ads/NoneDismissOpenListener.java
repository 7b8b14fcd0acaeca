/*
 * Click handler for NoneActivity that dismisses its dialog and then opens the stored URL through
 * AppUtils.openInBrowser.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.welridor.app.ui.activities.NoneActivity;

import app.util2.AppUtils;

public final class NoneDismissOpenListener implements View.OnClickListener {

    public final NoneActivity activity;

    public final Dialog dialog;

    public final String url;

    @Override
    public final void onClick(View view) {
        int defaultFlag = NoneActivity.DEFAULT_FLAG;
        this.activity.getClass();

        // The dialog is dismissed before the browser starts, so it does not remain on screen
        // behind the opened page.
        this.dialog.dismiss();
        AppUtils.openInBrowser(this.activity, this.url);
    }

    public NoneDismissOpenListener(NoneActivity activity, Dialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }
}
