/*
 * Completion listener of an in-app review request: success ends it, and failure is logged and,
 * only for a manual rate, opens the store listing.
 */
package review;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welridor.app.ui.activities.MainActivity;

import app.util2.AppUtils;
import inappreview.ReviewManager;

/**
 * Ends MainActivity's in-app review request. Without the Play Store the request fails; a manual
 * rate then opens the app's store listing instead.
 */
public final class ReviewListener implements OnCompleteListener<Object> {

    public final MainActivity activity;
    public final ReviewManager reviewManager;
    public final boolean isManualRate;

    public ReviewListener(MainActivity activity, ReviewManager reviewManager, boolean isManualRate) {
        this.activity = activity;
        this.reviewManager = reviewManager;
        this.isManualRate = isManualRate;
    }

    @Override
    public final void onComplete(@NonNull Task<Object> task) {
        if (task.isSuccessful()) return;
        Log.w("ReviewListener", "in-app review unavailable", task.getException());
        if (isManualRate) {
            // The market link is built from the app's package name; an automatic request stays
            // silent when it fails.
            AppUtils.openInBrowser(activity, "market://details?id=".concat(AppUtils.getAppPackageName()));
        }
    }
}
