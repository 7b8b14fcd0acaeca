/*
 * Plain holder for a suggestion row's title view, filled by SuggestionCursorAdapter.newView.
 */
package app.ui.adapter;

import android.widget.TextView;

public final class SuggestionViewHolder {

    public TextView titleView;
}
