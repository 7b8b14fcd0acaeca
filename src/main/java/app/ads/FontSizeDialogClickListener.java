/*
 * Saves the font size picked in a choice dialog: which, the picked index, is stored as a string
 * under entry_detail_font_size.
 */
package app.ads;

import android.content.DialogInterface;

import app.util2.AppUtils;

public final class FontSizeDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseAdActivity activity;
    public final int selectedSize;

    public FontSizeDialogClickListener(BaseAdActivity baseAdActivity, int selectedSize) {
        this.activity = baseAdActivity;
        this.selectedSize = selectedSize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseAdActivity baseActivity = this.activity;
        baseActivity.getClass();

        // Picking the index that is already selected cancels without writing. For example, with
        // selectedSize 2, which 2 only cancels, while which 3 saves "3" and dismisses.
        if (this.selectedSize == which) {
            dialog.cancel();
            return;
        }

        String newSize = String.valueOf(which);
        AppUtils.getPrefs(baseActivity).edit().putString("entry_detail_font_size", newSize).apply();
        dialog.dismiss();
    }
}
