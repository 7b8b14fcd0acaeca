/*
 * Builds the theme picker as an AlertDialog titled from theme_picker_title, whose content is a
 * GridView built in code. ThemeAdapter fills the grid and ThemeItemClickListener handles taps,
 * dismissing this dialog and saving the choice.
 */
package app.legal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util2.AppUtils;

import com.welridor.app.R;

public class ThemePickerDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        GridView gridView = new GridView(requireContext());

        gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        gridView.setHorizontalSpacing(AppUtils.dpToPx(requireContext(), 16f));
        gridView.setVerticalSpacing(AppUtils.dpToPx(requireContext(), 16f));
        // With AUTO_FIT, the 56dp column width and 16dp spacing set the columns per row; a 360dp
        // grid minus 44dp padding gives (316 + 16) / 72, which is 4 columns.
        gridView.setColumnWidth(AppUtils.dpToPx(requireContext(), 56f));
        int padding = AppUtils.dpToPx(requireContext(), 22f);
        gridView.setPadding(padding, padding, padding, padding);
        // Turning off clipping lets cells draw into the 22dp padding while scrolling.
        gridView.setClipToPadding(false);
        gridView.setSelector(android.R.color.transparent);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setAdapter(new ThemeAdapter(requireContext()));
        gridView.setOnItemClickListener(new ThemeItemClickListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(gridView);
        int titleRes = R.string.theme_picker_title;
        builder.setTitle(getString(titleRes));
        return builder.create();
    }
}
