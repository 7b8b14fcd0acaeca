/*
 * Handles a button press on a dialog owned by a LegalDocsDialog, branching on an option number
 * fixed when the listener is built. Option 0 records in the default shared preferences that the
 * terms and privacy policy were accepted, and leaves the dialog alone. Options 1, 2 and any other
 * value dismiss the host's dialog when it has one.
 */
package app.legal;

import androidx.preference.PreferenceManager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class ConsentClickListener implements DialogInterface.OnClickListener {
    /**
     * Chosen per listener at construction; the button index passed to onClick as which is ignored,
     * so each button needs its own listener.
     */
    public final int option;
    public final LegalDocsDialog host;

    public ConsentClickListener(LegalDocsDialog dialogFragment, int option) {
        this.option = option;
        this.host = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Dialog shownDialog;

        switch (option) {
            case 0 :
                {
                    // remember that the terms and privacy policy were accepted
                    Context context = host.requireContext();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    // apply writes the change in the background, so the click handler never blocks
                    // on disk.
                    editor.putBoolean("youtube_terms_and_privacy", true).apply();
                    break;
                }
            case 1 :
                {
                    shownDialog = host.getDialog();
                    // getDialog can return null, so dismiss is only called when a dialog exists.
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                    break;
                }
            case 2 :
                {
                    shownDialog = host.getDialog();
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                    break;
                }
            default : {
                shownDialog = host.getDialog();
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
            }
        }

    }
}
