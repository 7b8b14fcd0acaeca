/*
 * Builds an AlertDialog whose body is an HTML string with two links, made tappable by
 * LinkMovementMethod. newInstance stores the cancelable choice in the arguments and onCreateDialog
 * reads it back, so it still holds when the dialog is recreated. Both buttons go to
 * ConsentClickListener with the dialog and an option number.
 */
package app.legal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

/**
 * The legal documents the YouTube features run under (YouTube Terms of Service, Google Privacy
 * Policy) as links. Accept saves youtube_terms_and_privacy (ConsentClickListener option 0), Close
 * only dismisses (option 1). is_cancelable: whether back or an outside tap may dismiss it too.
 */
public class LegalDocsDialog extends DialogFragment {

    /**
     * Use this rather than the bare constructor: without arguments, requireArguments() in
     * onCreateDialog throws.
     */
    public static LegalDocsDialog newInstance(boolean isCancelable) {
        LegalDocsDialog dialog = new LegalDocsDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_cancelable", isCancelable);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults to cancelable when the key is absent.
        setCancelable(requireArguments().getBoolean("is_cancelable", true));
        TextView text = new TextView(requireContext());
        // 24 dp in pixels: at density 2.0 that is 48 px at the sides and 24 px at the top.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, 0);
        text.setText(HtmlCompat.fromHtml("By using the YouTube features you agree to the "
                + "<a href=\"https://www.youtube.com/t/terms\">YouTube Terms of Service</a> and the "
                + "<a href=\"https://policies.google.com/privacy\">Google Privacy Policy</a>.", HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Without this the links render but do not respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        return new AlertDialog.Builder(requireContext())
                .setTitle("Terms and privacy")
                .setView(text)
                .setPositiveButton("Accept", new ConsentClickListener(this, 0))
                .setNegativeButton("Close", new ConsentClickListener(this, 1))
                .create();
    }
}
