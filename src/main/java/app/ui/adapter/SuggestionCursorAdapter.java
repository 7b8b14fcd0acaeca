package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SuggestionCursorAdapter extends androidx.cursoradapter.widget.CursorAdapter {
    /**
     * Binding reads cursor column 1, so the supplied cursor must have the title second, as this
     * projection does.
     */
    public final String[] projection = new String[]{"_id", "title"};

    public SuggestionCursorAdapter(Context context) {
        super(context, null, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((SuggestionViewHolder) view.getTag()).titleView.setText(cursor.getString(1));
    }

    /**
     * New rows use the platform one-line layout and carry their holder as the view tag. bindView casts
     * that tag back, so every row must come from here.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        SuggestionViewHolder suggestionViewHolder = new SuggestionViewHolder();
        suggestionViewHolder.titleView = (TextView) inflate.findViewById(android.R.id.text1);
        inflate.setTag(suggestionViewHolder);
        return inflate;
    }
}
