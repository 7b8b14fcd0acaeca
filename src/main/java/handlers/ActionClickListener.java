/*
 * Click listener that closes the activity's task when its button is tapped.
 */
package handlers;

import android.view.View;

import com.welridor.app.ui.activities.NoneActivity;

/**
 * The OK button of NoneActivity's connection dialog (mode 7): the gate cannot be passed while the
 * connection issue lasts, so the app closes, like the update dialog's close button.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final NoneActivity activity;

    public ActionClickListener(int mode, NoneActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // finishAffinity also finishes the activities below this one with the same affinity,
            // so the user is not dropped back onto an earlier screen.
            activity.finishAffinity();
        } catch (Exception e) {
            // If finishAffinity throws, at least this activity is closed.
            activity.finish();
        }
    }
}
