/*
 * Handles a tap on a list dialog shown by MainActivity by turning the chosen entry into a dial or
 * email intent. target and payload are untyped and cast per mode, so the caller must pass a
 * MainActivity and a String array.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welridor.app.ui.activities.MainActivity;

/**
 * Mode 0 dials, mode 1 composes an email, and any other mode does nothing. which indexes the payload
 * array, so it must be the same list the dialog showed.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final Object target;
    public final Object payload;
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                String[] numbers = (String[]) payload;


                // Throws NullPointerException here if target is null, before any intent is built.
                mainActivity.getClass();
                // Every non-digit is stripped, so "+1 (555) 010-0199" becomes "tel:15550100199",
                // and the leading plus is dropped as well.
                String dialUri = "tel:".concat(numbers[which].replaceAll("\\D", ""));

                mainActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dialUri)));
                break;
            case 1:
                MainActivity mainActivity2 = (MainActivity) target;
                String[] emails = (String[]) payload;


                mainActivity2.getClass();
                // The address is used exactly as given, with no trimming or encoding.
                String mailUri = "mailto:".concat(emails[which]);

                mainActivity2.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(mailUri)));
                break;
            default:
        }
    }

    public DialogClickHandler(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }
}
