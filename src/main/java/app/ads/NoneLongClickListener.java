/*
 * Long-press handler that shows the bound button's text as a short toast. Both mode branches do
 * the same thing, so mode does not change the result.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welridor.app.ui.activities.NoneActivity;

public final class NoneLongClickListener implements View.OnLongClickListener {

    public final NoneActivity activity;

    /**
     * The toast shows the text of this button, not the text of the view passed to onLongClick.
     */
    public final Button view;

    public final int mode;

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0: {
                int defaultFlag = NoneActivity.DEFAULT_FLAG;
                this.activity.getClass();
                Toast.makeText(this.activity, this.view.getText(), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                int defaultFlag = NoneActivity.DEFAULT_FLAG;
                this.activity.getClass();
                Toast.makeText(this.activity, this.view.getText(), Toast.LENGTH_SHORT).show();
            }
        }

        // Returning true consumes the long press, so it does not go on to open a context menu.
        return true;
    }

    public NoneLongClickListener(NoneActivity activity, Button button, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = button;
    }
}
