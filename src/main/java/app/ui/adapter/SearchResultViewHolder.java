/*
 * Row holder for search results in a mode-1 VideoListAdapter. It finds the row's views once, then
 * reads the row's SearchItem from the adapter's paged list on each tap or long press. A tap packs
 * the item into a Bundle and stores it on the SearchFragment host, then either shows an
 * interstitial or opens the player. A long press opens a share dialog instead of filling the
 * context menu.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.app.R;
import com.welridor.app.ui.activities.youtube.YoutubeSearchActivity;

import app.legal.ShareDialogFragment;
import app.model.SearchItem;
import app.search.SearchFragment;
import app.util2.AppUtils;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
    public final TextView channelText;
    public final TextView detailsText;
    public final TextView durationText;
    public final ImageView playButton;
    public final TextView titleText;
    public final ImageView thumbnail;
    /**
     * Owning adapter, whose host and items are read on every tap and long press.
     */
    public final VideoListAdapter adapter;

    public SearchResultViewHolder(VideoListAdapter videoListAdapter, View view) {
        super(view);
        this.adapter = videoListAdapter;

        // All six ids must exist in the inflated layout, and VideoListAdapter inflates item_video
        // for every holder.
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
        // The cast holds because only the SearchFragment constructor sets a non-zero mode, and
        // only a non-zero mode creates this holder.
        SearchFragment frag = (SearchFragment) this.adapter.host;
        if (frag != null) {
            // The lookup uses the binding adapter position directly, with no adjustment and no exception
            // guard.
            SearchItem item = (SearchItem) this.adapter.items.getItem(getBindingAdapterPosition());
            // A null item, such as a paged placeholder that is not loaded yet, makes the tap do
            // nothing.
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", item.title);
                bundle.putString("videoId", item.videoId);
                bundle.putString("channelId", item.channelId);
                bundle.putBoolean("is_live", item.isLive == 1);

                // The bundle is stored on the fragment before the ad decision, and the no-ad
                // branch opens the player from this stored copy.
                frag.pendingBundle = bundle;

                YoutubeSearchActivity youtubeSearchActivity = (YoutubeSearchActivity) frag.requireActivity();
                // The config value picks which interstitial is checked. A value outside the two
                // cases leaves the flag false, so the player opens at once. For example,
                // "facebook" with an ad not yet loaded goes straight to openPlayer.
                String interstitialThirdPartyAdProgramConfigValue = J6.c_2.c().e("default_interstitial_ads_youtube_search");
                boolean haveInterstitialAdsToShow = false;
                switch(interstitialThirdPartyAdProgramConfigValue) {
                    case "admob":
                        haveInterstitialAdsToShow = youtubeSearchActivity.admobInterstitial != null;
                        break;
                    case "facebook":
                        haveInterstitialAdsToShow = youtubeSearchActivity.facebookInterstitial != null && youtubeSearchActivity.facebookInterstitial.isAdLoaded();
                        break;
                }
                if (haveInterstitialAdsToShow) {
                    ((YoutubeSearchActivity) frag.requireActivity()).showInterstitial();
                } else {
                    frag.openPlayer(frag.pendingBundle);
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        SearchFragment searchFragment = (SearchFragment) this.adapter.host;
        if (searchFragment != null) {
            SearchItem item = (SearchItem) this.adapter.items.getItem(getBindingAdapterPosition());
            if (item != null) {
                // The short link is used as both the page URL and the share URL in the bundle.
                String videoUrl = "https://youtu.be/" + item.videoId;
                String videoShareUrl = videoUrl;
                Bundle newShareBundle = AppUtils.buildShareBundle(null, item.title, videoUrl, item.thumbUrl, videoShareUrl, searchFragment.getString(R.string.app_invite_title));
                newShareBundle.putString("videoId", item.videoId);
                newShareBundle.putBoolean("show_report_button", false);
                // Nothing is added to the context menu; the share dialog, shown on the parent
                // fragment manager, takes its place.
                ShareDialogFragment dialog = ShareDialogFragment.newInstance(newShareBundle);
                dialog.show(searchFragment.getParentFragmentManager(), dialog.getTag());
            }
        }
    }
}
