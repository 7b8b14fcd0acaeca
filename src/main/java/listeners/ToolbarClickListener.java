/*
 * Click listener that passes each tap to AppUtils.markToolbarClicked with the activity.
 */
package listeners;

import android.view.View;

import com.welridor.app.ui.activities.MainActivity;

import app.util2.AppUtils;

/**
 * Taps on MainActivity's toolbar (mode 6): marks the tap in the prefs, so the shown list scrolls
 * back to its top.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public ToolbarClickListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is only the argument here; this listener does nothing else with the tap.
        AppUtils.markToolbarClicked(activity);
    }
}
