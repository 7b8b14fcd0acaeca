/*
 * RecyclerView adapter that shows paged lists in one of two modes, fixed at construction. Mode 0,
 * built with a KindFragment, holds VideoItem rows bound through VideoViewHolder. Mode 1, built
 * with a SearchFragment, holds SearchItem rows bound through SearchResultViewHolder. Pages arrive
 * through submitList into an AsyncPagedListDiffer, which diffs with the mode's callback and
 * notifies this adapter. onCreateViewHolder and onBindViewHolder must agree on the mode, because
 * binding casts the holder to the type created for that mode. Both modes fill the title, channel,
 * date and views, duration, play button and thumbnail the same way, from differently named item
 * fields.
 */
package app.ui.adapter;

import app.feed2.ItemDiffCallback;
import utils.ContentUtils;
import app.model.SearchItem;
import app.model.VideoItem;
import app.search.KindFragment;
import app.search.SearchFragment;
import app.util2.AppUtils;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.welridor.app.R;

import org.jsoup.parser.Parser;

import java.io.StringReader;

import androidx.fragment.app.Fragment;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 for video lists and 1 for search results. It is set only by the constructors and read by
     * every switch below, and any value other than 0 takes the search-result path.
     */
    public final int mode;
    public final Context context;
    /**
     * Kept as a plain Fragment; the holders cast it back to KindFragment or SearchFragment
     * according to the mode.
     */
    public final Fragment host;
    /**
     * Paged backing list. getItem returns null for placeholder positions that are not loaded yet,
     * and each caller here checks for that.
     */
    public final AsyncPagedListDiffer items;
    /**
     * True by default, so channel names stay hidden unless a caller clears it.
     */
    public boolean hideChannelName = true;
    /** Set by the search screen; the adapter keeps them for its host. */
    public boolean loading;
    public int layoutMode;
    /**
     * Diff callbacks for mode 0 and mode 1 lists respectively; each constructor hands its own one
     * to the differ.
     */
    public static final ItemDiffCallback videoCallback = new ItemDiffCallback(3);
    public static final ItemDiffCallback searchCallback = new ItemDiffCallback(4);

    /** Shows a new page list of videos or search results. */
    public void submitList(androidx.paging.PagedList pagedList) {
        // The differ compares the new list with the current one and dispatches the resulting
        // updates to this adapter.
        this.items.submitList(pagedList);
    }

    /**
     * Search-result constructor: mode 1 with the search diff callback.
     */
    public VideoListAdapter(Context context, SearchFragment host) {
        this.mode = 1;
        this.items = new AsyncPagedListDiffer(this, searchCallback);

        this.context = context;
        this.host = host;
    }

    /**
     * Both branches return items.getItemCount(), so the mode makes no difference here.
     */
    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.getItemCount();
            default:
                return this.items.getItemCount();
        }
    }

    @Override
    public long getItemId(int position) {
        // Mode 0 uses the item's rowId, or -1 (the same value as RecyclerView.NO_ID) for a
        // placeholder. Search results take RecyclerView's default id.
        switch (this.mode) {
            case 0:
                VideoItem item = (VideoItem) this.items.getItem(position);
                if (item != null) {
                    return item.rowId;
                }
                return -1L;

            default:
                return super.getItemId(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                // The holder cast relies on onCreateViewHolder() always creating a VideoViewHolder in mode 0.
                VideoItem item = (VideoItem) this.items.getItem(position);
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                ImageView thumbnail = videoViewHolder.thumbnail;
                ImageView playButton = videoViewHolder.playButton;
                TextView titleText = videoViewHolder.titleText;
                TextView detailsText = videoViewHolder.detailsText;
                TextView channelText = videoViewHolder.channelText;
                TextView durationText = videoViewHolder.durationText;
                if (item != null) {
                    VideoListAdapter adapter = videoViewHolder.adapter;
                    Context context = adapter.context;

                    // Title
                    String titleStr = item.title;
                    try {
                        // An empty title falls back to the platform untitled string, with any
                        // angle brackets removed.
                        if (TextUtils.isEmpty(titleStr)) {
                            titleStr = context.getString(android.R.string.untitled);
                            // cleanup the string from html tags
                            titleStr = titleStr.replace("<", "");
                            titleStr = titleStr.replace(">", "");
                            titleText.setText(titleStr);
                        } else {
                            // decode string from html entity character set
                            Parser parser = Parser.htmlParser();
                            StringReader reader = new StringReader(titleStr);
                            titleText.setText(parser.parseInput(reader, "").text());
                        }
                    } catch (Exception e2) {
                        titleText.setText(titleStr);
                    }

                    // Channel Name
                    String channelStr = item.channelTitle;
                    // The channel view is only updated for a non-empty name. With hideChannelName
                    // true it is set GONE even though a name exists.
                    if (!TextUtils.isEmpty(channelStr)) {
                        channelText.setVisibility(adapter.hideChannelName ? View.GONE : View.VISIBLE);
                        channelText.setText(channelStr);
                    }

                    // Date + Views
                    String dateStr = item.publishedAt;
                    try {
                        if (item.publishedMillis != 0) {
                            CharSequence localCharSequence;
                            // The time is measured relative to now, at second resolution and with
                            // abbreviated units. A publish time two hours before now yields a
                            // short relative phrase for two hours rather than a calendar date.
                            localCharSequence = DateUtils.getRelativeTimeSpanString(item.publishedMillis,
                                    System.currentTimeMillis(),
                                    DateUtils.SECOND_IN_MILLIS,
                                    DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(localCharSequence)) {
                                dateStr = localCharSequence.toString();
                            }
                        } else {
                            // Without milliseconds, the raw string goes through
                            // ContentUtils.formatDate, and an empty result keeps the raw string.
                            String formattedDate = ContentUtils.formatDate(dateStr);
                            if (!TextUtils.isEmpty(formattedDate)) {
                                dateStr = formattedDate;
                            }
                        }
                    } catch (Exception ignored) {

                    }

                    // Non-empty item metadata is used as it is. Otherwise the date and view count
                    // are joined with " · ", so "3 days ago" and "1.2K views" give "3 days ago ·
                    // 1.2K views". Views alone give just the views, and neither gives empty text,
                    // which hides the view.
                    String metaText = item.metadata;
                    if (TextUtils.isEmpty(metaText)) {
                        if (!TextUtils.isEmpty(dateStr)) {
                            metaText = dateStr;
                        }

                        if (!TextUtils.isEmpty(item.viewCount)) {
                            if (!TextUtils.isEmpty(metaText)) {
                                StringBuilder builder = new StringBuilder(metaText);
                                builder.append(" · ");
                                builder.append(item.viewCount);
                                metaText = builder.toString();
                            } else {
                                metaText = item.viewCount;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(metaText)) {
                        detailsText.setText(metaText);
                        detailsText.setVisibility(View.VISIBLE);
                    } else {
                        detailsText.setVisibility(View.GONE);
                    }

                    // An empty duration hides the view, so a recycled row shows no earlier duration.
                    if (!TextUtils.isEmpty(item.durationText)) {
                        durationText.setText(item.durationText);
                        durationText.setVisibility(View.VISIBLE);
                    } else {
                        durationText.setVisibility(View.GONE);
                    }

                    // Show or hide play button
                    playButton.setVisibility(J6.c_2.c().b("is_show_play_button_youtube") ? View.VISIBLE : View.GONE);

                    // Thumbnail
                    try {
                        // The same resource id goes to both placeholder and error. Any exception
                        // while building or starting the image request is swallowed, so binding
                        // carries on.
                        int placeholderColor = AppUtils.getThemeStyle(context);
                        // An empty thumbnail URL is swapped for a fixed fallback, so Glide always
                        // receives a URL. When a load fails, the theme-derived error resource is
                        // shown.
                        String url = !TextUtils.isEmpty(item.thumbnailUrl) ? item.thumbnailUrl : "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg";
                        RequestBuilder<Drawable> request = Glide
                                .with(context)
                                .load(url)
                                .placeholder(placeholderColor)
                                .error(placeholderColor);
                        // CenterCrop scales the image to fill the view and crops the overflow.
                        // into() also replaces any request still pending on this recycled view.
                        request.transform(new CenterCrop()).into(thumbnail);
                    } catch (Exception ignore) {

                    }
                } else {
                    // For a placeholder row the views are only redrawn; their text, images and
                    // visibility stay as the last bind left them.
                    thumbnail.invalidate();
                    playButton.invalidate();
                    durationText.invalidate();
                    titleText.invalidate();
                    channelText.invalidate();
                    detailsText.invalidate();
                }
                break;

            default:
                // The holder cast relies on onCreateViewHolder() creating a SearchResultViewHolder for every
                // non-zero mode.
                SearchItem item2 = (SearchItem) this.items.getItem(position);
                SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) holder;
                ImageView thumbnail2 = searchResultViewHolder.thumbnail;
                ImageView playButton2 = searchResultViewHolder.playButton;
                TextView titleText2 = searchResultViewHolder.titleText;
                TextView detailsText2 = searchResultViewHolder.detailsText;
                TextView channelText2 = searchResultViewHolder.channelText;
                TextView durationText2 = searchResultViewHolder.durationText;
                if (item2 != null) {
                    // The same binding as mode 0, reading SearchItem's channel, date, dateMillis,
                    // views, duration and thumbUrl instead.
                    VideoListAdapter bindingAdapter = searchResultViewHolder.adapter;
                    Context context2 = bindingAdapter.context;

                    // Title
                    String titleStr2 = item2.title;
                    try {
                        if (TextUtils.isEmpty(titleStr2)) {
                            titleStr2 = context2.getString(android.R.string.untitled);
                            // cleanup the string from html tags
                            titleStr2 = titleStr2.replace("<", "");
                            titleStr2 = titleStr2.replace(">", "");
                            titleText2.setText(titleStr2);
                        } else {
                            // decode string from html entity character set
                            Parser parser2 = Parser.htmlParser();
                            StringReader reader2 = new StringReader(titleStr2);
                            titleText2.setText(parser2.parseInput(reader2, "").text());
                        }
                    } catch (Exception e2) {
                        titleText2.setText(titleStr2);
                    }

                    // Channel Name
                    String channelStr2 = item2.channel;
                    if (!TextUtils.isEmpty(channelStr2)) {
                        channelText2.setVisibility(bindingAdapter.hideChannelName ? View.GONE : View.VISIBLE);
                        channelText2.setText(channelStr2);
                    }

                    // Date + Views
                    String dateStr2 = item2.date;
                    try {
                        if (item2.dateMillis != 0) {
                            CharSequence localCharSequence2;
                            localCharSequence2 = DateUtils.getRelativeTimeSpanString(item2.dateMillis,
                                    System.currentTimeMillis(),
                                    DateUtils.SECOND_IN_MILLIS,
                                    DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(localCharSequence2)) {
                                dateStr2 = localCharSequence2.toString();
                            }
                        } else {
                            String formattedDate2 = ContentUtils.formatDate(dateStr2);
                            if (!TextUtils.isEmpty(formattedDate2)) {
                                dateStr2 = formattedDate2;
                            }
                        }
                    } catch (Exception ignored2) {
                        // Unlike mode 0, a date formatting failure is printed as a stack trace
                        // before dateStr is kept as it stood.
                        ignored2.printStackTrace();
                    }

                    String metaText2 = item2.metadata;
                    if (TextUtils.isEmpty(metaText2)) {
                        if (!TextUtils.isEmpty(dateStr2)) {
                            metaText2 = dateStr2;
                        }

                        if (!TextUtils.isEmpty(item2.views)) {
                            if (!TextUtils.isEmpty(metaText2)) {
                                StringBuilder builder2 = new StringBuilder(metaText2);
                                builder2.append(" · ");
                                builder2.append(item2.views);
                                metaText2 = builder2.toString();
                            } else {
                                metaText2 = item2.views;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(metaText2)) {
                        detailsText2.setText(metaText2);
                        detailsText2.setVisibility(View.VISIBLE);
                    } else {
                        detailsText2.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item2.duration)) {
                        durationText2.setText(item2.duration);
                        durationText2.setVisibility(View.VISIBLE);
                    } else {
                        durationText2.setVisibility(View.GONE);
                    }

                    // Show or hide play button
                    playButton2.setVisibility(J6.c_2.c().b("is_show_play_button_youtube") ? View.VISIBLE : View.GONE);

                    // Thumbnail
                    try {
                        int placeholderColor2 = AppUtils.getThemeStyle(context2);
                        // As in mode 0, an empty thumbUrl falls back to the fixed URL, and request
                        // failures are swallowed.
                        String url2 = !TextUtils.isEmpty(item2.thumbUrl) ? item2.thumbUrl : "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg";
                        RequestBuilder<Drawable> request2 = Glide
                                .with(context2)
                                .load(url2)
                                .placeholder(placeholderColor2)
                                .error(placeholderColor2);
                        request2.transform(new CenterCrop()).into(thumbnail2);
                    } catch (Exception ignore2) {

                    }
                } else {
                    // Placeholder rows keep their previous content here as well; only a redraw is
                    // requested.
                    thumbnail2.invalidate();
                    playButton2.invalidate();
                    durationText2.invalidate();
                    titleText2.invalidate();
                    channelText2.invalidate();
                    detailsText2.invalidate();
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored and the mode alone picks the holder class. Both classes inflate the
        // same item_video layout with attachToRoot false, so RecyclerView attaches the row itself.
        switch (this.mode) {
            case 0:
                ViewGroup view = viewGroup;
                return new VideoViewHolder(this,
                        LayoutInflater.from(view.getContext())
                                .inflate(R.layout.item_video, view, false));
            default:
                ViewGroup view2 = viewGroup;
                return new SearchResultViewHolder(this,
                        LayoutInflater.from(view2.getContext())
                                .inflate(R.layout.item_video, view2, false));
        }
    }

    /**
     * Video-list constructor: mode 0 with the video diff callback. The constructor chosen fixes
     * the item type, holder type and host type for the adapter's whole life.
     */
    public VideoListAdapter(Context context, KindFragment host) {
        this.mode = 0;
        this.items = new AsyncPagedListDiffer(this, videoCallback);

        this.context = context;
        this.host = host;
    }
}
