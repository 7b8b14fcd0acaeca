/*
 * Hides the soft keyboard whenever the view it is set on loses focus; gaining focus does nothing.
 */
package focus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.entrydetail.FeedSearchFragment;

/** Focus listener of the feed search screen's SearchView (kind 2): hides the keyboard when the field loses focus. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final FeedSearchFragment fragment;

    public FocusListener(int kind, FeedSearchFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // getSystemService may return null, hence the check before use.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flags 0 put no limit on hiding, and the window token ties the request to this
                // view's window.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
