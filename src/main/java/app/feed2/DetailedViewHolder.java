/*
 * Holds the views of one row in the mode 1 entry list. A tap opens that entry and a long press
 * opens a share dialog. Both callbacks read the adapter's listener as EntryListFragment2, map the
 * adapter position through its toRawPosition and fetch the CachedPost from that fragment's
 * entryAdapter differ. A tap builds an argument Bundle and stores it in the fragment's
 * pendingArgs. It then either shows an interstitial ad through MainActivity or opens the entry
 * directly.
 */
package app.feed2;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cache.CachedPost;

import com.welridor.app.R;
import com.welridor.app.ui.activities.MainActivity;

import app.entrydetail.EntryListFragment2;
import app.legal.ShareDialogFragment;

import app.util2.AppUtils;

public final class DetailedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
    public static final int DEFAULT_FLAGS;
    public final FeedAdapter adapter;
    public final ViewGroup contentContainer;
    public final TextView dateView;
    public final TextView feedTitleView;
    public final ConstraintLayout itemContainer;
    public final View menuButton;
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView summaryView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public DetailedViewHolder(FeedAdapter feedAdapter, View view) {
        super(view);
        this.adapter = feedAdapter;
        this.contentContainer = (ViewGroup) view.findViewById(R.id.content_container);
        this.itemContainer = (ConstraintLayout) view.findViewById(R.id.thumb_container);
        this.thumbnail = (ImageView) view.findViewById(R.id.image);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.summaryView = (TextView) view.findViewById(R.id.description);
        // dateView holds the R.id.feed_title view and feedTitleView holds the R.id.date view.
        // FeedAdapter's mode 1 binding writes the feed title into dateView and the date into
        // feedTitleView, so each text lands in the view whose id matches it.
        this.dateView = (TextView) view.findViewById(R.id.feed_title);
        this.feedTitleView = (TextView) view.findViewById(R.id.date);
        this.menuButton = view.findViewById(R.id.entry_menu);
        view.setOnClickListener(this);
        view.setOnCreateContextMenuListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A null listener makes the tap a no-op. The cast assumes the mode 1 constructor, whose
        // listener is an EntryListFragment2.
        EntryListFragment2 entryListFragment2 = (EntryListFragment2) this.adapter.listener;
        if (entryListFragment2 != null) {
            int adapterPosition = getAdapterPosition();
            CachedPost cachedPost = null;
            // Any exception while mapping the position or reading the item leaves cachedPost null.
            // A null item, meaning a placeholder not yet loaded, also skips the rest, so in either
            // case the tap does nothing.
            try {
                FeedAdapter feedAdapter = entryListFragment2.entryAdapter;
                int rawPosition = entryListFragment2.toRawPosition(adapterPosition);
                cachedPost = (CachedPost) feedAdapter.differ.getItem(rawPosition);
            } catch (Exception unused) {
            }
            if (cachedPost != null) {
                Bundle bundle = new Bundle();
                // These reads sit outside the try, so the fragment must have arguments. Missing
                // keys fall back to 0, false or an empty string.
                bundle.putInt("position", entryListFragment2.getArguments().getInt("position"));
                bundle.putBoolean("is_category", entryListFragment2.getArguments().getBoolean("is_category"));
                bundle.putInt("cat_id", entryListFragment2.getArguments().getInt("cat_id"));
                bundle.putString("cat_title", entryListFragment2.getArguments().getString("cat_title", ""));
                bundle.putInt("feed_id", entryListFragment2.getArguments().getInt("feed_id"));
                bundle.putString("feed_title", entryListFragment2.getArguments().getString("feed_title", ""));
                bundle.putInt("entry_id", cachedPost.id);
                bundle.putString("post_id", cachedPost.postId);
                bundle.putString("title", cachedPost.title);
                bundle.putString("thumb_url", cachedPost.thumbUrl);
                bundle.putString("b_url", cachedPost.url);
                // Only the stored value 1 gives true; any other number gives false.
                bundle.putBoolean("is_open_in_browser", cachedPost.isOpenInBrowser == 1);
                entryListFragment2.pendingArgs = bundle;
                FragmentActivity activity = entryListFragment2.getActivity();
                // When MainActivity reports an interstitial ready, the ad is shown and the method
                // returns without calling openEntry, leaving the arguments in pendingArgs.
                // Otherwise the entry opens at once with the same Bundle.
                if (activity instanceof MainActivity ? ((MainActivity) activity).isInterstitialReady() : false) {
                    FragmentActivity activity2 = entryListFragment2.getActivity();
                    if (activity2 instanceof MainActivity) {
                        ((MainActivity) activity2).showInterstitialAd(activity2);
                        return;
                    }
                    return;
                }
                entryListFragment2.openEntry(entryListFragment2.pendingArgs);
            }
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        EntryListFragment2 entryListFragment2 = (EntryListFragment2) this.adapter.listener;
        if (entryListFragment2 != null) {
            // Same lookup as onClick; any failure or a placeholder item means no dialog is shown.
            int adapterPosition = getAdapterPosition();
            CachedPost cachedPost = null;
            try {
                FeedAdapter feedAdapter = entryListFragment2.entryAdapter;
                int rawPosition = entryListFragment2.toRawPosition(adapterPosition);
                cachedPost = (CachedPost) feedAdapter.differ.getItem(rawPosition);
            } catch (Exception unused) {
            }
            if (cachedPost != null) {
                // A long press opens the share dialog instead of adding menu items. url is passed
                // for two of the arguments.
                ShareDialogFragment newInstance = ShareDialogFragment.newInstance(AppUtils.buildShareBundle(cachedPost.postId, cachedPost.title, cachedPost.url, cachedPost.thumbUrl, cachedPost.url, entryListFragment2.getString(R.string.share_custom_scheme)));
                newInstance.show(entryListFragment2.getParentFragmentManager(), newInstance.getTag());
            }
        }
    }
}
