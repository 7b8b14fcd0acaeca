/*
 * Holds the views of one row in the mode 0 list of FeedAdapter and sends row taps and long presses
 * back to that adapter's listener fragment. The constructor looks up each child view once and
 * registers this holder as the row's click and context-menu listener. FeedAdapter's binding then
 * fills those views.
 */
package app.feed2;

import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welridor.app.R;

public final class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
    public static final int DEFAULT_FLAGS;
    public final FeedAdapter adapter;
    public final ViewGroup contentContainer;
    public final TextView dateView;
    public final TextView feedTitleView;
    public final ImageView thumbnail;
    public final ViewGroup thumbContainer;
    public final TextView titleView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ArticleViewHolder(FeedAdapter feedAdapter, View view) {
        super(view);
        this.adapter = feedAdapter;
        this.contentContainer = (ViewGroup) view.findViewById(R.id.content_container);
        this.thumbContainer = (ViewGroup) view.findViewById(R.id.thumb_container);
        this.thumbnail = (ImageView) view.findViewById(R.id.image);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.feedTitleView = (TextView) view.findViewById(R.id.feed_title);
        this.dateView = (TextView) view.findViewById(R.id.date);
        view.setOnClickListener(this);
        view.setOnCreateContextMenuListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The listener field is typed as Fragment. Mode 0 FeedAdapter stores an ItemClickListener
        // there, so this cast holds for the holders that adapter creates. Both callbacks pass the
        // current adapter position, and the listener maps it to its own data.
        ItemClickListener itemClickListener = (ItemClickListener) this.adapter.listener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // A long press is reported through onItemLongClick and adds no items to contextMenu.
        ItemClickListener itemClickListener = (ItemClickListener) this.adapter.listener;
        if (itemClickListener != null) {
            itemClickListener.onItemLongClick(getAdapterPosition());
        }
    }
}
