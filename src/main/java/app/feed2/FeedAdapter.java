/*
 * Adapts one RecyclerView to four kinds of list, chosen by the mode each constructor fixes. Mode 0
 * binds CachedPost rows into ArticleViewHolder with a caller-given layout, and mode 1 binds
 * CachedPost rows into DetailedViewHolder. Mode 2 binds CachedFeed rows and mode 3 binds a plain
 * list of related CachedPost rows, both into CompactViewHolder. Modes 0 to 2 read items from an
 * AsyncPagedListDiffer built with the matching ItemDiffCallback, while mode 3 reads the items
 * field. Every constructor resolves the accent and text colors from the theme once, and each
 * holder keeps a reference back to this adapter to reach its context, colors and listener
 * fragment.
 */
package app.feed2;

import org.jsoup.parser.Parser;

import app.util2.AppUtils;
import utils.ContentUtils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import cache.CachedPost;
import cache.FeedEntryBase;
import cache.CachedFeed;

import com.bumptech.glide.Glide;
import com.welridor.app.R;

import listeners.LongClickBlocker;

import java.io.StringReader;
import java.util.List;

import app.entrydetail.EntryListFragment2;
import app.entrydetail.EntryDetailFragment;
import app.entrydetail.FeedSearchFragment;


import config.RemoteConfig;

public final class FeedAdapter extends RecyclerView.Adapter {
    /**
     * The constructor argument selects the ItemDiffCallback branch: 0 and 1 compare CachedPost
     * fields, and 2 compares CachedFeed fields.
     */
    public static final ItemDiffCallback ARTICLE_DIFF_CALLBACK = new ItemDiffCallback(0);
    public static final ItemDiffCallback ENTRY_DIFF_CALLBACK = new ItemDiffCallback(1);
    public static final ItemDiffCallback FEED_DIFF_CALLBACK = new ItemDiffCallback(2);
    /**
     * Resolved from the entryAccentColor and entryTextColor theme attributes at construction. The
     * paged modes use the accent color for unread titles and the text color for the rest.
     */
    public final int accentColor;
    public final Context context;
    /**
     * Source of items for modes 0 to 2. A null item from it is a page not yet loaded.
     */
    public final AsyncPagedListDiffer differ;
    /**
     * Layout inflated for every holder. Modes 1 to 3 use item_entry_detailed, and mode 0 takes it
     * from its caller.
     */
    public final int layoutResId;
    /**
     * The fragment that owns the list. Holders cast it to ItemClickListener in mode 0 and to
     * EntryListFragment2 in mode 1.
     */
    public final Fragment listener;
    // Selects the item type and view holder this adapter binds
    public final int mode;
    public final int textColor;
    /** The related entries under an entry (mode 3; a plain list, not paged). */
    public List items;

    /** Related entries list (mode 3) of the entry detail page; TaskRunner 23 fills items. */
    public FeedAdapter(Context context, EntryDetailFragment entryDetailFragment) {
        // A differ is still built here with the feed callback, but mode 3 rows are read from items
        // instead.
        this.mode = 3;
        this.differ = new AsyncPagedListDiffer(this, FEED_DIFF_CALLBACK);
        this.context = context;
        this.layoutResId = R.layout.item_entry_detailed;
        this.listener = entryDetailFragment;
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused for both lookups. data is read right after each call, before
        // the next call overwrites it.
        theme.resolveAttribute(R.attr.entryAccentColor, typedValue, true);
        this.accentColor = typedValue.data;
        theme.resolveAttribute(R.attr.entryTextColor, typedValue, true);
        this.textColor = typedValue.data;
    }

    public final void notifyChanged() {
        // Rebinds all rows. Changes to the mode 3 items list go through no differ, so the adapter
        // needs a call like this to show them.
        notifyDataSetChanged();
    }

    /** Binds one related entry: title, feed title, date and thumbnail. */
    private void bindRelated(CompactViewHolder holder, CachedPost entry) {
        // Html.fromHtml strips markup from the title, and a null or empty title shows as an empty
        // string.
        holder.titleView.setText(TextUtils.isEmpty(entry.title) ? "" : Html.fromHtml(entry.title, Html.FROM_HTML_MODE_LEGACY).toString());
        if (holder.feedTitleView != null) {
            holder.feedTitleView.setText(entry.feedTitle);
        }
        if (holder.dateView != null) {
            // A nonzero dateMillis shows as a span relative to now, such as an abbreviated "3 hr.
            // ago". A zero value falls back to formatting the date string with ContentUtils.
            holder.dateView.setText(entry.dateMillis != 0 ? DateUtils.getRelativeTimeSpanString(entry.dateMillis,
                    System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL).toString() : ContentUtils.formatDate(entry.date));
        }
        if (holder.menuButton != null) {
            // Related rows never show the entry menu.
            holder.menuButton.setVisibility(View.GONE);
        }
        // With no thumbnail the container is hidden and no image load starts. The null checks let
        // the holder lack any of these views.
        boolean hasThumb = !TextUtils.isEmpty(entry.thumbUrl);
        if (holder.thumbContainer != null) {
            holder.thumbContainer.setVisibility(hasThumb ? View.VISIBLE : View.GONE);
        }
        if (hasThumb && holder.thumbnail != null) {
            int placeholder = AppUtils.getThemeStyle(context);
            Glide.with(context).load(entry.thumbUrl).placeholder(placeholder).error(placeholder).into(holder.thumbnail);
        }
    }

    public FeedAdapter(Context context, FeedSearchFragment feedSearchFragment) {
        // Mode 2 search results, whose CachedFeed rows are bound by the default branch of
        // onBindViewHolder.
        this.mode = 2;
        this.differ = new AsyncPagedListDiffer(this, FEED_DIFF_CALLBACK);
        this.context = context;
        this.layoutResId = R.layout.item_entry_detailed;
        this.listener = feedSearchFragment;
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.entryAccentColor, typedValue, true);
        this.accentColor = typedValue.data;
        theme.resolveAttribute(R.attr.entryTextColor, typedValue, true);
        this.textColor = typedValue.data;
    }

    @Override
    public final int getItemCount() {
        // Mode 3 counts the items list, with null counted as empty. Every other mode counts the
        // differ, which covers loaded items and any placeholders.
        if (this.mode == 3) {
            return this.items == null ? 0 : this.items.size();
        }
        switch (this.mode) {
            case 0:
                return this.differ.getItemCount();
            case 1:
                return this.differ.getItemCount();
            default:
                return this.differ.getItemCount();
        }
    }

    /**
     * Returns id for posts and feedId for feeds. A placeholder gives -1.
     */
    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                // Modes 0 and 1 hold the same CachedPost type, so both return its id.
                CachedPost cachedPost = (CachedPost) this.differ.getItem(i);
                return cachedPost != null ? cachedPost.id : -1L;
            case 1:
                CachedPost cachedPost2 = (CachedPost) this.differ.getItem(i);
                return cachedPost2 != null ? cachedPost2.id : -1L;
            default:
                CachedFeed cachedFeed = (CachedFeed) this.differ.getItem(i);
                return cachedFeed != null ? cachedFeed.feedId : -1L;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        // Mode 3 is bound apart from the paged modes, from items at the same position.
        if (this.mode == 3) {
            bindRelated((CompactViewHolder) baseViewHolder, (CachedPost) this.items.get(position));
            return;
        }
        String dateStr;
        TextView coloredTitle;
        boolean separatorFirst;
        String shownFeedTitle;
        switch (this.mode) {
            case 0:
                // Mode 0: a row of the article list in an ArticleViewHolder.
                FeedEntryBase entry = (CachedPost) this.differ.getItem(position);
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) baseViewHolder;
                ImageView thumbnail = articleViewHolder.thumbnail;
                TextView dateText = articleViewHolder.dateView;
                TextView feedTitleText = articleViewHolder.feedTitleView;
                TextView titleText = articleViewHolder.titleView;
                if (entry != null) {
                    ViewGroup thumbContainer = articleViewHolder.thumbContainer;
                    FeedAdapter adapter = articleViewHolder.adapter;
                    // The cast holds because the mode 0 constructor takes a FragmentActivity.
                    FragmentActivity activity = (FragmentActivity) adapter.context;
                    String title = entry.title;
                    try {
                        // An empty title shows the platform's untitled string with any angle
                        // brackets removed. Otherwise jsoup parses the title as HTML and only its
                        // text is shown, so "<b>News</b>" shows as "News". If parsing throws, the
                        // raw title is shown.
                        if (TextUtils.isEmpty(title)) {
                            title = activity.getString(android.R.string.untitled);
                            title = title.replace("<", "").replace(">", "");
                            titleText.setText(title);
                        } else {
                            titleText.setText(Parser.htmlParser().parseInput(new StringReader(title), "").text());
                        }
                    } catch (Exception unused) {
                        titleText.setText(title);
                    }
                    // First pass at the feed title. It is shown plainly when the remote
                    // is_show_feed_title flag is on and the entry has one, and hidden otherwise.
                    if (RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(entry.feedTitle)) {
                        String feedTitle = entry.feedTitle;
                        feedTitleText.setVisibility(View.VISIBLE);
                        try {
                            feedTitleText.setText(Parser.htmlParser().parseInput(new StringReader(feedTitle), "").text());
                        } catch (Exception unused2) {
                            feedTitleText.setText(feedTitle);
                        }
                    } else {
                        feedTitleText.setVisibility(View.GONE);
                    }
                    // Same condition again, this time adding a separator when the list layout type
                    // is LAYOUT_TYPE_LARGE. This pass sets the text the row ends with. Example:
                    // feed title "News" gives " - News" when the feed_title_separator_first
                    // resource is true, and "News - " when it is false or missing.
                    if (RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(entry.feedTitle)) {
                        shownFeedTitle = entry.feedTitle;
                        feedTitleText.setVisibility(View.VISIBLE);
                        try {
                            shownFeedTitle = Parser.htmlParser().parseInput(new StringReader(shownFeedTitle), "").text();
                            if ("LAYOUT_TYPE_LARGE".equals(AppUtils.getEntryListLayoutType(activity))) {
                                try {
                                    separatorFirst = activity.getResources().getBoolean(R.bool.feed_title_separator_first);
                                } catch (Exception unused3) {
                                    separatorFirst = false;
                                }
                                if (separatorFirst) {
                                    shownFeedTitle = " - " + shownFeedTitle;
                                } else {
                                    shownFeedTitle = shownFeedTitle + " - ";
                                }
                            }
                            feedTitleText.setText(shownFeedTitle);
                        } catch (Exception unused4) {
                            // On failure the title reached so far is shown, with " - " appended in
                            // the large layout.
                            feedTitleText.setText("LAYOUT_TYPE_LARGE".equals(AppUtils.getEntryListLayoutType(activity)) ? shownFeedTitle + " - " : shownFeedTitle);
                        }
                    } else {
                        feedTitleText.setVisibility(View.GONE);
                    }
                    // A nonzero dateMillis becomes a relative span such as an abbreviated "5 min.
                    // ago". Zero falls back to ContentUtils.formatDate on the date string. An
                    // empty result from either path, or any exception, keeps the raw date string.
                    dateStr = entry.date;
                    try {
                        long dateMillis = entry.dateMillis;
                        if (dateMillis != 0) {
                            CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(relativeTimeSpanString)) {
                                dateStr = relativeTimeSpanString.toString();
                            }
                        } else {
                            String formattedDate = ContentUtils.formatDate(dateStr);
                            if (!TextUtils.isEmpty(formattedDate)) {
                                dateStr = formattedDate;
                            }
                        }
                    } catch (Exception unused5) {
                    }
                    dateText.setText(dateStr);
                    // Only isUnread 1 gets the accent color. Both branches set a color because
                    // holders are recycled.
                    if (entry.isUnread == 1) {
                        titleText.setTextColor(adapter.accentColor);
                    } else {
                        titleText.setTextColor(adapter.textColor);
                    }
                    // The id from AppUtils.getThemeStyle serves as both the loading and the error
                    // image. An empty thumbUrl still starts a load of the fixed fallback string,
                    // which replaces any earlier request on the recycled ImageView, and the
                    // container is hidden. A failure here hides the container as well.
                    try {
                        int placeholderColor = AppUtils.getThemeStyle(activity);
                        Glide.with(activity).load(!TextUtils.isEmpty(entry.thumbUrl) ? entry.thumbUrl : "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg").placeholder(placeholderColor).error(placeholderColor).into(thumbnail);
                        if (TextUtils.isEmpty(entry.thumbUrl)) {
                            thumbContainer.setVisibility(View.GONE);
                        } else {
                            thumbContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused6) {
                        thumbContainer.setVisibility(View.GONE);
                    }
                    ViewGroup contentContainer = articleViewHolder.contentContainer;
                    // Each bind installs a new LongClickBlocker on the content area. Mode 0 passes
                    // 1, mode 1 passes 2 and the compact rows pass 3.
                    contentContainer.setOnLongClickListener(new LongClickBlocker(1));
                    return;
                }
                // A null item is a placeholder. The views are only invalidated, so they keep
                // whatever text and image a previous bind set.
                thumbnail.invalidate();
                titleText.invalidate();
                feedTitleText.invalidate();
                dateText.invalidate();
                return;
            case 1:
                // Mode 1: the detailed entry list in a DetailedViewHolder, which adds a summary
                // line and a menu button.
                FeedEntryBase entry2 = (CachedPost) this.differ.getItem(position);
                DetailedViewHolder detailedViewHolder = (DetailedViewHolder) baseViewHolder;
                ImageView thumbnail2 = detailedViewHolder.thumbnail;
                // DetailedViewHolder's feedTitleView holds the R.id.date view and its dateView
                // holds the R.id.feed_title view, so these locals are named after what is written
                // into each.
                TextView dateText2 = detailedViewHolder.feedTitleView;
                TextView titleText2 = detailedViewHolder.titleView;
                TextView feedTitleText2 = detailedViewHolder.dateView;
                if (entry2 != null) {
                    View menuButton = detailedViewHolder.menuButton;
                    ViewGroup itemContainer = detailedViewHolder.itemContainer;
                    TextView summaryText = detailedViewHolder.summaryView;
                    FeedAdapter adapter2 = detailedViewHolder.adapter;
                    FragmentActivity activity2 = (FragmentActivity) adapter2.context;
                    String title2 = entry2.title;
                    try {
                        if (TextUtils.isEmpty(title2)) {
                            title2 = activity2.getString(android.R.string.untitled);
                            title2 = title2.replace("<", "").replace(">", "");
                            titleText2.setText(title2);
                        } else {
                            titleText2.setText(Parser.htmlParser().parseInput(new StringReader(title2), "").text());
                        }
                    } catch (Exception unused7) {
                        titleText2.setText(title2);
                    }
                    String summary = entry2.description;
                    int rowTextColor = adapter2.textColor;
                    // The show_entry_description resource decides whether a summary is shown. Min
                    // lines are reset to 0 first because holders are recycled. A hidden or empty
                    // summary then sets the title to at least 4 lines.
                    boolean showSummary = activity2.getResources().getBoolean(R.bool.show_entry_description);
                    titleText2.setMinLines(0);
                    if (!showSummary || TextUtils.isEmpty(summary)) {
                        titleText2.setMinLines(4);
                    }
                    if (showSummary) {
                        try {
                            // jsoup first reduces the summary to plain text, then the text passes
                            // through Html.fromHtml. An empty result hides the summary view.
                            summary = Parser.htmlParser().parseInput(new StringReader(summary), "").text();
                            summary = String.valueOf(Html.fromHtml(summary, 0));
                            if (!TextUtils.isEmpty(summary)) {
                                summaryText.setVisibility(View.VISIBLE);
                                summaryText.setText(summary);
                            } else {
                                summaryText.setVisibility(View.GONE);
                            }
                        } catch (Exception unused8) {
                            // On failure the summary is shown as it stood, and made visible only
                            // if that text is not empty.
                            summaryText.setText(summary);
                            if (!TextUtils.isEmpty(summaryText.getText())) {
                                summaryText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    summaryText.setTextColor(rowTextColor);
                    // Unlike mode 0, the separator is added here with no layout check. A parse
                    // failure shows the raw title with a trailing " - ".
                    if (RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(entry2.feedTitle)) {
                        String feedTitle2 = entry2.feedTitle;
                        feedTitleText2.setVisibility(View.VISIBLE);
                        try {
                            feedTitle2 = Parser.htmlParser().parseInput(new StringReader(feedTitle2), "").text();
                            boolean separatorFirst2;
                            try {
                                separatorFirst2 = activity2.getResources().getBoolean(R.bool.feed_title_separator_first);
                            } catch (Exception unused9) {
                                separatorFirst2 = false;
                            }
                            if (separatorFirst2) {
                                feedTitle2 = " - " + feedTitle2;
                            } else {
                                feedTitle2 = feedTitle2 + " - ";
                            }
                            feedTitleText2.setText(feedTitle2);
                        } catch (Exception unused10) {
                            feedTitleText2.setText(feedTitle2 + " - ");
                        }
                    } else {
                        feedTitleText2.setVisibility(View.GONE);
                    }
                    String dateStr2 = entry2.date;
                    try {
                        long dateMillis2 = entry2.dateMillis;
                        if (dateMillis2 != 0) {
                            CharSequence relativeTimeSpanString2 = DateUtils.getRelativeTimeSpanString(dateMillis2, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(relativeTimeSpanString2)) {
                                dateStr2 = relativeTimeSpanString2.toString();
                            }
                        } else {
                            String formattedDate2 = ContentUtils.formatDate(dateStr2);
                            if (!TextUtils.isEmpty(formattedDate2)) {
                                dateStr2 = formattedDate2;
                            }
                        }
                    } catch (Exception unused11) {
                    }
                    dateText2.setText(dateStr2);
                    // Titles with isUnread 1 use the accent color and all others the adapter's
                    // text color, set on every bind.
                    if (entry2.isUnread == 1) {
                        titleText2.setTextColor(adapter2.accentColor);
                    } else {
                        titleText2.setTextColor(rowTextColor);
                    }
                    try {
                        int placeholderColor2 = AppUtils.getThemeStyle(activity2);
                        Glide.with(activity2).load(!TextUtils.isEmpty(entry2.thumbUrl) ? entry2.thumbUrl : "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg").placeholder(placeholderColor2).error(placeholderColor2).into(thumbnail2);
                        if (TextUtils.isEmpty(entry2.thumbUrl)) {
                            itemContainer.setVisibility(View.GONE);
                        } else {
                            itemContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused12) {
                        itemContainer.setVisibility(View.GONE);
                    }
                    // When AppUtils.isMenuHidden is true, the button is made invisible rather than
                    // gone, so it still takes up its space in the layout.
                    if (menuButton != null) {
                        if (AppUtils.isMenuHidden(activity2)) {
                            menuButton.setVisibility(View.INVISIBLE);
                        } else {
                            menuButton.setVisibility(View.VISIBLE);
                        }
                    }
                    detailedViewHolder.contentContainer.setOnLongClickListener(new LongClickBlocker(2));
                    return;
                }
                // Placeholder rows are only invalidated, as in mode 0.
                thumbnail2.invalidate();
                titleText2.invalidate();
                feedTitleText2.invalidate();
                dateText2.invalidate();
                return;
            default:
                // Default branch, reached by mode 2: a CachedFeed row in a CompactViewHolder. It
                // uses the plain Context, since the mode 2 constructor takes any Context rather
                // than an activity.
                FeedEntryBase entry3 = (CachedFeed) this.differ.getItem(position);
                CompactViewHolder compactViewHolder = (CompactViewHolder) baseViewHolder;
                ImageView thumbnail3 = compactViewHolder.thumbnail;
                TextView dateText3 = compactViewHolder.dateView;
                TextView titleText3 = compactViewHolder.titleView;
                if (entry3 != null) {
                    View menuButton3 = compactViewHolder.menuButton;
                    View thumbContainer3 = compactViewHolder.thumbContainer;
                    TextView feedTitleText3 = compactViewHolder.feedTitleView;
                    FeedAdapter adapter3 = compactViewHolder.adapter;
                    Context context3 = adapter3.context;
                    String title3 = entry3.title;
                    try {
                        if (TextUtils.isEmpty(title3)) {
                            title3 = context3.getString(android.R.string.untitled);
                            title3 = title3.replace("<", "").replace(">", "");
                            titleText3.setText(title3);
                        } else {
                            titleText3.setText(Parser.htmlParser().parseInput(new StringReader(title3), "").text());
                        }
                    } catch (Exception unused14) {
                        titleText3.setText(title3);
                    }
                    if (RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(entry3.feedTitle)) {
                        String feedTitle3 = entry3.feedTitle;
                        feedTitleText3.setVisibility(View.VISIBLE);
                        try {
                            // The feed title always ends with " - " here, as in "News - ", with no
                            // resource or layout check.
                            feedTitleText3.setText(Parser.htmlParser().parseInput(new StringReader(feedTitle3), "").text() + " - ");
                        } catch (Exception unused15) {
                            feedTitleText3.setText(feedTitle3 + " - ");
                        }
                    } else {
                        feedTitleText3.setVisibility(View.GONE);
                    }
                    dateStr = entry3.date;
                    try {
                        long dateMillis3 = entry3.dateMillis;
                        if (dateMillis3 != 0) {
                            CharSequence relativeTimeSpanString3 = DateUtils.getRelativeTimeSpanString(dateMillis3, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(relativeTimeSpanString3)) {
                                dateStr = relativeTimeSpanString3.toString();
                            }
                        } else {
                            String formattedDate3 = ContentUtils.formatDate(dateStr);
                            if (!TextUtils.isEmpty(formattedDate3)) {
                                dateStr = formattedDate3;
                            }
                        }
                    } catch (Exception unused16) {
                    }
                    dateText3.setText(dateStr);
                    if (entry3.isUnread == 1) {
                        coloredTitle = titleText3;
                        coloredTitle.setTextColor(adapter3.accentColor);
                    } else {
                        coloredTitle = titleText3;
                        coloredTitle.setTextColor(adapter3.textColor);
                    }
                    try {
                        int placeholderColor3 = AppUtils.getThemeStyle(context3);
                        Glide.with(context3).load(!TextUtils.isEmpty(entry3.thumbUrl) ? entry3.thumbUrl : "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg").placeholder(placeholderColor3).error(placeholderColor3).into(thumbnail3);
                        if (TextUtils.isEmpty(entry3.thumbUrl)) {
                            thumbContainer3.setVisibility(View.GONE);
                        } else {
                            thumbContainer3.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused18) {
                        thumbContainer3.setVisibility(View.GONE);
                    }
                    // Unlike mode 1, menuButton3 is used without a null check, so the compact
                    // holder's menuButton must not be null.
                    if (AppUtils.isMenuHidden(context3)) {
                        menuButton3.setVisibility(View.INVISIBLE);
                    } else {
                        menuButton3.setVisibility(View.VISIBLE);
                    }
                    ViewGroup contentContainer3 = compactViewHolder.contentContainer;
                    contentContainer3.setOnLongClickListener(new LongClickBlocker(3));
                    return;
                }
                // Placeholder rows only invalidate; this branch touches no feed title view.
                thumbnail3.invalidate();
                titleText3.invalidate();
                dateText3.invalidate();
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder class follows mode: 0 gives ArticleViewHolder, 1 gives DetailedViewHolder,
        // and 2 and 3 give CompactViewHolder. The view type argument is not read, so every row in
        // one adapter uses the same holder class.
        switch (this.mode) {
            case 0:
                return new ArticleViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
            case 1:
                return new DetailedViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
            default:
                return new CompactViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
        }
    }

    public FeedAdapter(FragmentActivity hostActivity, EntryListFragment2 entryListFragment2) {
        // Mode 1 entry list. The host activity also becomes the context, which the mode 1 binding
        // casts to FragmentActivity.
        this.mode = 1;
        this.differ = new AsyncPagedListDiffer(this, ENTRY_DIFF_CALLBACK);
        this.context = hostActivity;
        this.layoutResId = R.layout.item_entry_detailed;
        this.listener = entryListFragment2;
        Resources.Theme theme = hostActivity.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.entryAccentColor, typedValue, true);
        this.accentColor = typedValue.data;
        theme.resolveAttribute(R.attr.entryTextColor, typedValue, true);
        this.textColor = typedValue.data;
    }

    /**
     * Mode 0 article list with a caller-chosen layout.
     */
    public FeedAdapter(FragmentActivity hostActivity, int i, ItemClickListener itemClickListener) {
        this.mode = 0;
        this.differ = new AsyncPagedListDiffer(this, ARTICLE_DIFF_CALLBACK);
        this.context = hostActivity;
        this.layoutResId = i;
        // The listener must also be a Fragment, or this cast throws ClassCastException.
        this.listener = (Fragment) itemClickListener;
        Resources.Theme theme = hostActivity.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.entryAccentColor, typedValue, true);
        this.accentColor = typedValue.data;
        theme.resolveAttribute(R.attr.entryTextColor, typedValue, true);
        this.textColor = typedValue.data;
    }
}
