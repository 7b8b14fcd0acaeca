/*
 * Click handler for NoneActivity that dismisses the given dialog and then leaves the app by
 * finishing every activity in this task's affinity.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.welridor.app.ui.activities.NoneActivity;

public final class NoneDismissExitListener implements View.OnClickListener {

    public final NoneActivity activity;

    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        int defaultFlag = NoneActivity.DEFAULT_FLAG;
        this.activity.getClass();

        this.dialog.dismiss();

        try {
            this.activity.finishAffinity();
        } catch (Exception e) {
            this.activity.finish();
        }
    }

    public NoneDismissExitListener(NoneActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
