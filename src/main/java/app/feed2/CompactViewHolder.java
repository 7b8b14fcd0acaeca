/*
 * Binds one search result row and handles its tap. In mode 3 the row already holds a stored post
 * and opens it at once; otherwise the tapped hit is looked up by URL on a background thread,
 * inserted as an entry when absent, read back for its id, and opened from the main thread. The
 * executor is static and single-threaded, so taps from all rows run in order and a second tap on
 * the same hit finds the entry the first tap inserted instead of adding another.
 */
package app.feed2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cache.CachedFeed;
import cache.CachedPost;

import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;

import data.AppComponent;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A feed search result row (FeedAdapter mode 2). A tap stores the hit as an entry (once per link)
 * and opens it in the single entry detail screen.
 */
public final class CompactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final FeedAdapter adapter;
    public final ViewGroup contentContainer;
    public final View thumbContainer;
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView dateView;
    public final TextView feedTitleView;
    public final View menuButton;

    public CompactViewHolder(FeedAdapter feedAdapter, View view) {
        super(view);
        this.adapter = feedAdapter;
        // The same view ids as DetailedViewHolder (layout item_entry_detailed).
        this.contentContainer = (ViewGroup) view.findViewById(R.id.content_container);
        this.thumbContainer = view.findViewById(R.id.thumb_container);
        this.thumbnail = (ImageView) view.findViewById(R.id.image);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.dateView = (TextView) view.findViewById(R.id.feed_title);
        this.feedTitleView = (TextView) view.findViewById(R.id.date);
        this.menuButton = view.findViewById(R.id.entry_menu);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION while the row is being removed or the adapter is updating; the tap is
        // ignored then.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter.mode == 3) {
            openEntry(view.getContext(), ((CachedPost) adapter.items.get(position)).id);
            return;
        }
        // A paged list may return null for a placeholder row that has not loaded yet.
        CachedFeed hit = (CachedFeed) adapter.differ.getItem(position);
        if (hit == null) {
            return;
        }
        Context context = view.getContext();
        // Taken on the main thread, before the work is queued.
        AppComponent component = ((MyApplication) context.getApplicationContext()).getAppComponent();
        // The activity is started on the main thread, so the id is posted back through this
        // handler.
        Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            CachedPost entry = component.findPostByUrl(hit.url);
            if (entry == null) {
                // The list row holds only the list columns; the stored search row has them all.
                CachedFeed full = component.database.feedEntryDao().getByUrl(hit.feedId, hit.url);
                // Falls back to the row's own columns when no stored search row matches.
                component.insertEntries(Collections.singletonList(toEntry(full != null ? full : hit)));
                // Read again to get the id the insert generated.
                entry = component.findPostByUrl(hit.url);
            }
            // Still absent after the insert: nothing opens.
            if (entry == null) {
                return;
            }
            int entryId = entry.id;
            handler.post(() -> openEntry(context, entryId));
        });
    }

    private static void openEntry(Context context, int entryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("entry_id", entryId);
        Intent intent = new Intent(context, EntryDetailActivity.class);
        intent.putExtra("i_bundle", bundle);
        intent.putExtra("is_single_layout", true);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A stored entry with the hit's columns; it starts unread and not bookmarked. */
    private static CachedPost toEntry(CachedFeed hit) {
        CachedPost entry = new CachedPost();
        entry.feedId = hit.feedId;
        entry.postId = hit.postId;
        entry.title = hit.title;
        entry.feedTitle = hit.feedTitle;
        entry.author = hit.author;
        entry.description = hit.description;
        entry.content = hit.content;
        entry.url = hit.url;
        entry.thumbUrl = hit.thumbUrl;
        entry.streamData = hit.streamData;
        entry.duration = hit.duration;
        entry.date = hit.date;
        entry.dateMillis = hit.dateMillis;
        // timeStamp is the time of the tap; dateMillis keeps the post's own date.
        entry.timeStamp = System.currentTimeMillis();
        entry.isUnread = 1;
        entry.isShowInHome = hit.isShowInHome;
        entry.isHidden = hit.isHidden;
        entry.isVisitWebsite = hit.isVisitWebsite;
        entry.isOpenInBrowser = hit.isOpenInBrowser;
        return entry;
    }
}
