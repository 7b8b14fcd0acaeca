/*
 * Reacts to a tap in the theme picker grid by mapping the position to a theme id through
 * ThemeIds.values(24), the same array the adapter shows. It dismisses the picker, then stores
 * c2_2.x of that id under app_theme in the default shared preferences.
 */
package app.legal;

import androidx.preference.PreferenceManager;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import A.ThemeIds;

import com.google.android.gms.internal.ads.c2_2;

public final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    public final ThemePickerDialogFragment owner;

    public ThemeItemClickListener(ThemePickerDialogFragment dialogFragment) {
        this.owner = dialogFragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        final int themeId = ThemeIds.values(24)[position];
        final ThemePickerDialogFragment themePickerDialogFragment = owner;
        Dialog dialog = themePickerDialogFragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        Context context = themePickerDialogFragment.requireContext();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // ThemeAdapter compares the saved app theme with this same c2_2.x string when marking the
        // selected cell.
        editor.putString("app_theme", c2_2.x(themeId)).apply();
    }
}
