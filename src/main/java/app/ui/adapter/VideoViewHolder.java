/*
 * Row holder for mode-0 video lists. It finds the row's views in the item layout, and on a tap or
 * long press it fetches the VideoItem through the KindFragment host, using that fragment's adapter
 * and position mapping. A tap stores a playback Bundle on the fragment, then either shows the
 * activity's interstitial or opens the video. A long press opens a share dialog.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.legal.ShareDialogFragment;
import app.model.VideoItem;
import app.search.KindFragment;
import app.util2.AppUtils;

import com.welridor.app.R;
import com.welridor.app.ui.activities.MainActivity;

public final class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
    public final TextView channelText;
    public final TextView detailsText;
    public final TextView durationText;
    public final ImageView playButton;
    public final TextView titleText;
    public final ImageView thumbnail;
    /**
     * Owning adapter, used here only to reach the host fragment; items are read through the host's
     * adapter field.
     */
    public final VideoListAdapter adapter;

    public VideoViewHolder(VideoListAdapter parentAdapter, View view) {
        super(view);
        this.adapter = parentAdapter;
        thumbnail = view.findViewById(R.id.thumbnail);
        playButton = view.findViewById(R.id.playButton);
        durationText = view.findViewById(R.id.durationText);
        titleText = view.findViewById(R.id.titleText);
        channelText = view.findViewById(R.id.channelText);
        detailsText = view.findViewById(R.id.detailsText);
        view.setOnClickListener(this);
        view.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast holds because only the KindFragment constructor sets mode 0, which is the mode
        // that creates this holder.
        KindFragment frag = (KindFragment) this.adapter.host;
        if (frag != null) {
            int position = getBindingAdapterPosition();
            VideoItem item = null;
            try {
                VideoListAdapter videoAdapter = frag.adapter;
                // The binding position goes through the fragment's getAdjustedPosition before the
                // lookup. Any exception here, whether from the mapping or an out-of-range index,
                // leaves item null, and the tap does nothing.
                int adjustedPosition = frag.getAdjustedPosition(position);
                item = (VideoItem) videoAdapter.items.getItem(adjustedPosition);
            } catch (Exception e) {
            }
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", item.title);
                bundle.putString("videoId", item.videoId);
                bundle.putString("channelId", item.channelId);
                bundle.putBoolean("is_live", item.liveFlag == 1);

                // The bundle is stored on the fragment first, and the no-ad branch opens the video
                // from this stored copy.
                frag.pendingVideo = bundle;

                // The host activity is cast to MainActivity, so this holder requires that
                // activity.
                if (((MainActivity) frag.requireActivity()).isInterstitialReady()) {
                    ((MainActivity) frag.requireActivity()).showInterstitialAd(frag.requireActivity());
                } else {
                    frag.openVideo(frag.pendingVideo);
                }
                return;
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        KindFragment kindFragment = (KindFragment) this.adapter.host;
        if (kindFragment != null) {
            int position = getBindingAdapterPosition();
            VideoItem item = null;
            try {
                VideoListAdapter videoAdapter = kindFragment.adapter;
                // The same lookup and failure handling as a tap.
                int adjustedPosition = kindFragment.getAdjustedPosition(position);
                item = (VideoItem) videoAdapter.items.getItem(adjustedPosition);
            } catch (Exception ignored) {
            }
            if (item != null) {
                // The short link is used as both the page URL and the share URL, and the report
                // button is turned off for this dialog.
                String videoUrl = "https://youtu.be/" + item.videoId;
                String videoShareUrl = videoUrl;
                Bundle newShareBundle = AppUtils.buildShareBundle(null, item.title, videoUrl, item.thumbnailUrl, videoShareUrl, kindFragment.getString(R.string.app_invite_title));
                newShareBundle.putString("videoId", item.videoId);
                newShareBundle.putBoolean("show_report_button", false);
                ShareDialogFragment dialog = ShareDialogFragment.newInstance(newShareBundle);
                // Nothing is added to the context menu; the share dialog on the parent fragment
                // manager takes its place.
                dialog.show(kindFragment.getParentFragmentManager(), dialog.getTag());
            }
        }
    }
}
