/*
 * Handles the update dialog's positive button: it either launches the installed package or opens a
 * link, then dismisses the dialog.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welridor.app.model.AppUpdate;

import app.util2.AppUtils;

public final class UpdateButtonClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final AppUpdate update;
    /**
     * True when BaseActivity found update.packageName installed.
     */
    public final boolean allowLaunch;
    public final Dialog dialog;

    public UpdateButtonClickListener(BaseActivity activity, AppUpdate update, boolean allowLaunch, Dialog dialog) {
        this.activity = activity;
        this.update = update;
        this.allowLaunch = allowLaunch;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.getClass();
        String packageUrl;
        // An empty update.url falls back to the market details link for this app's own package.
        if (!TextUtils.isEmpty(this.update.url)) {
            packageUrl = this.update.url;
        } else {
            packageUrl = "market://details?id=".concat(AppUtils.getAppPackageName());
        }
        // A launch is tried only for an install update whose package was found. If the package
        // manager has no launch intent, the link opens instead.
        if (this.update.isInstall && allowLaunch) {
            Intent app = activity.getPackageManager().getLaunchIntentForPackage(update.packageName);
            if (app != null) {
                activity.startActivity(app);
            } else {
                AppUtils.openInBrowser(activity, packageUrl);
            }
        } else {
            AppUtils.openInBrowser(activity, packageUrl);
        }
        dialog.dismiss();
    }
}
