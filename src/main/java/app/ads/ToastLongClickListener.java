/*
 * Long-press handler for the update dialog's buttons that shows the button's current text as a
 * short toast.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public final class ToastLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final BaseActivity activity;
    public final Button button;

    public ToastLongClickListener(BaseActivity activity, Button button, int type) {
        this.type = type;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both branches do the same thing; the update dialog sets type 0 on the negative button
        // and 1 on the positive. Returning false reports the long press as not consumed.
        switch (this.type) {
            case 0: {
                BaseActivity baseActivity = this.activity;
                baseActivity.getClass();
                Toast.makeText(baseActivity, this.button.getText(), Toast.LENGTH_SHORT).show();
                return false;
            }
            default: {
                BaseActivity baseActivity = this.activity;
                baseActivity.getClass();
                Toast.makeText(baseActivity, this.button.getText(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }
}
