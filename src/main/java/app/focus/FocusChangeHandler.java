/*
 * Hides the soft keyboard whenever the view it listens to loses focus; gaining focus does nothing.
 */
package app.focus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.search.SearchFragment;

/** Focus listener of the search screen's SearchView (mode 3): hides the keyboard when the field loses focus. */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final SearchFragment fragment;

    public FocusChangeHandler(int mode, SearchFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // If getSystemService returns null the hide is skipped; flag 0 hides the keyboard
            // however it was opened.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
