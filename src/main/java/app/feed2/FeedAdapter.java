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

/**
 * One adapter class for three lists. Each constructor fixes mode: 0 uses ArticleViewHolder and a
 * caller-given layout, 1 uses DetailedViewHolder, and 2 uses CompactViewHolder. The diff callback,
 * holder class and item casts all follow mode and must stay in step.
 */
public final class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Static and shared by every instance. ItemDiffCallback keeps nothing but its mode.
     */
    public static final ItemDiffCallback ARTICLE_DIFF_CALLBACK = new ItemDiffCallback(0);
    public static final ItemDiffCallback ENTRY_DIFF_CALLBACK = new ItemDiffCallback(1);
    public static final ItemDiffCallback FEED_DIFF_CALLBACK = new ItemDiffCallback(2);
    /**
     * Both colors are resolved once from the theme at construction. A theme change needs a new
     * adapter.
     */
    public final int accentColor;
    public final Context context;
    public final AsyncPagedListDiffer differ;
    public final int layoutResId;
    public final Fragment listener;
    // Selects the item type and view holder this adapter binds
    public final int mode;
    public final int textColor;
    /** The related entries under an entry (mode 3; a plain list, not paged). */
    public List items;

    /** Related entries list (mode 3) of the entry detail page; TaskRunner 23 fills items. */
    public FeedAdapter(Context context, EntryDetailFragment entryDetailFragment) {
        this.mode = 3;
        this.differ = new AsyncPagedListDiffer(this, FEED_DIFF_CALLBACK);
        this.context = context;
        this.layoutResId = R.layout.item_entry_detailed;
        this.listener = entryDetailFragment;
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.entryAccentColor, typedValue, true);
        this.accentColor = typedValue.data;
        theme.resolveAttribute(R.attr.entryTextColor, typedValue, true);
        this.textColor = typedValue.data;
    }

    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Binds one related entry: title, feed title, date and thumbnail. */
    private void bindRelated(CompactViewHolder holder, CachedPost entry) {
        holder.titleView.setText(TextUtils.isEmpty(entry.title) ? "" : Html.fromHtml(entry.title, Html.FROM_HTML_MODE_LEGACY).toString());
        if (holder.feedTitleView != null) {
            holder.feedTitleView.setText(entry.feedTitle);
        }
        if (holder.dateView != null) {
            holder.dateView.setText(entry.dateMillis != 0 ? DateUtils.getRelativeTimeSpanString(entry.dateMillis,
                    System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL).toString() : ContentUtils.formatDate(entry.date));
        }
        if (holder.menuButton != null) {
            holder.menuButton.setVisibility(View.GONE);
        }
        boolean hasThumb = !TextUtils.isEmpty(entry.thumbUrl);
        if (holder.thumbContainer != null) {
            holder.thumbContainer.setVisibility(hasThumb ? View.VISIBLE : View.GONE);
        }
        if (hasThumb && holder.thumbnail != null) {
            int placeholder = AppUtils.getThemeStyle(context);
            Glide.with(context).load(entry.thumbUrl).placeholder(placeholder).error(placeholder).into(holder.thumbnail);
        }
    }

    /**
     * Feed search list (mode 2). context may be any Context, since mode 2 binding never casts it
     * to FragmentActivity.
     */
    public FeedAdapter(Context context, FeedSearchFragment feedSearchFragment) {
        this.mode = 2;
        this.differ = new AsyncPagedListDiffer(this, FEED_DIFF_CALLBACK);
        this.context = context;
        this.layoutResId = R.layout.item_entry_detailed;
        this.listener = feedSearchFragment;
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // The same TypedValue is reused. The second resolve overwrites data, so accentColor must
        // be read before it.
        theme.resolveAttribute(R.attr.entryAccentColor, typedValue, true);
        this.accentColor = typedValue.data;
        theme.resolveAttribute(R.attr.entryTextColor, typedValue, true);
        this.textColor = typedValue.data;
    }

    /**
     * Every mode counts from the differ's current PagedList. That count can include null
     * placeholders for pages not yet loaded.
     */
    @Override
    public final int getItemCount() {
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
     * Returns entryId for posts and feedId for feeds. A placeholder gives -1.
     */
    @Override
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                CachedPost cachedPost = (CachedPost) this.differ.getItem(i);
                // differ.getItem also asks the PagedList to load around this index.
                return cachedPost != null ? cachedPost.id : -1L;
            case 1:
                CachedPost cachedPost2 = (CachedPost) this.differ.getItem(i);
                return cachedPost2 != null ? cachedPost2.id : -1L;
            default:
                CachedFeed cachedFeed = (CachedFeed) this.differ.getItem(i);
                return cachedFeed != null ? cachedFeed.feedId : -1L;
        }
    }

    /**
     * A null item is an unloaded placeholder. The views are then only invalidated, so a recycled
     * row keeps its old content until the real item arrives and rebinds.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        if (this.mode == 3) {
            bindRelated((CompactViewHolder) baseViewHolder, (CachedPost) this.items.get(i));
            return;
        }
        String str;
        TextView textView;
        boolean z;
        String str2;
        switch (this.mode) {
            case 0:
                FeedEntryBase feedEntryBase = (CachedPost) this.differ.getItem(i);
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) baseViewHolder;
                ImageView imageView = articleViewHolder.thumbnail;
                TextView textView2 = articleViewHolder.dateView;
                TextView textView3 = articleViewHolder.feedTitleView;
                TextView textView4 = articleViewHolder.titleView;
                if (feedEntryBase != null) {
                    ViewGroup viewGroup = articleViewHolder.thumbContainer;
                    FeedAdapter feedAdapter = articleViewHolder.adapter;
                    // The mode 0 constructor takes a FragmentActivity, so this cast holds for mode
                    // 0.
                    FragmentActivity hostActivity2 = (FragmentActivity) feedAdapter.context;
                    String str3 = feedEntryBase.title;
                    try {
                        // An empty title shows the platform "untitled" string with angle brackets
                        // removed. Other titles are parsed as HTML to plain text, and the raw
                        // title is shown if parsing throws.
                        if (TextUtils.isEmpty(str3)) {
                            str3 = hostActivity2.getString(android.R.string.untitled);
                            str3 = str3.replace("<", "").replace(">", "");
                            textView4.setText(str3);
                        } else {
                            textView4.setText(Parser.htmlParser().parseInput(new StringReader(str3), "").text());
                        }
                    } catch (Exception unused) {
                        textView4.setText(str3);
                    }
                    // In mode 0 the block below runs after this one and sets the same view's
                    // visibility and text again. What is shown is decided there, and that block
                    // does not test feedKind.
                    if (RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(feedEntryBase.feedTitle)) {
                        String feedTitle = feedEntryBase.feedTitle;
                        textView3.setVisibility(View.VISIBLE);
                        try {
                            textView3.setText(Parser.htmlParser().parseInput(new StringReader(feedTitle), "").text());
                        } catch (Exception unused2) {
                            textView3.setText(feedTitle);
                        }
                    } else {
                        textView3.setVisibility(View.GONE);
                    }
                    if (RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(feedEntryBase.feedTitle)) {
                        str2 = feedEntryBase.feedTitle;
                        textView3.setVisibility(View.VISIBLE);
                        try {
                            str2 = Parser.htmlParser().parseInput(new StringReader(str2), "").text();
                            // On the large layout a " - " separator is added. The boolean resource
                            // puts it in front, and a failed or false read puts it after. Example:
                            // "News" becomes " - News" or "News - ".
                            if ("LAYOUT_TYPE_LARGE".equals(AppUtils.getEntryListLayoutType(hostActivity2))) {
                                try {
                                    z = hostActivity2.getResources().getBoolean(R.bool.feed_title_separator_first);
                                } catch (Exception unused3) {
                                    z = false;
                                }
                                if (z) {
                                    str2 = " - " + str2;
                                } else {
                                    str2 = str2 + " - ";
                                }
                            }
                            textView3.setText(str2);
                        } catch (Exception unused4) {
                            // If parsing fails, the raw feed title is shown, with a trailing
                            // separator on the large layout only.
                            textView3.setText("LAYOUT_TYPE_LARGE".equals(AppUtils.getEntryListLayoutType(hostActivity2)) ? str2 + " - " : str2);
                        }
                    } else {
                        textView3.setVisibility(View.GONE);
                    }
                    // The raw date string is the fallback whenever formatting fails or yields
                    // empty text.
                    str = feedEntryBase.date;
                    try {
                        long j = feedEntryBase.dateMillis;
                        if (j != 0) {
                            // A non-zero timestamp (milliseconds) is shown relative to now in
                            // steps of at least one second. Zero means no timestamp, and the date
                            // string is formatted instead.
                            CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(j, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(relativeTimeSpanString)) {
                                str = relativeTimeSpanString.toString();
                            }
                        } else {
                            String D10 = ContentUtils.formatDate(str);
                            if (!TextUtils.isEmpty(D10)) {
                                str = D10;
                            }
                        }
                    } catch (Exception unused5) {
                    }
                    textView2.setText(str);
                    // Only highlight 1 gets the accent color. Both branches set a color because
                    // holders are recycled.
                    if (feedEntryBase.isUnread == 1) {
                        textView4.setTextColor(feedAdapter.accentColor);
                    } else {
                        textView4.setTextColor(feedAdapter.textColor);
                    }
                    try {
                        int n10 = AppUtils.getThemeStyle(hostActivity2);
                        // A load is always issued, with a fixed fallback URL when thumbUrl is
                        // empty. This replaces any image left from a recycled row with the
                        // placeholder or error drawable.
                        Glide.with(hostActivity2).load(!TextUtils.isEmpty(feedEntryBase.thumbUrl) ? feedEntryBase.thumbUrl : "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg").placeholder(n10).error(n10).into(imageView);
                        if (TextUtils.isEmpty(feedEntryBase.thumbUrl)) {
                            viewGroup.setVisibility(View.GONE);
                        } else {
                            viewGroup.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused6) {
                        // If the load call throws, the thumbnail container stays hidden.
                        viewGroup.setVisibility(View.GONE);
                    }
                    ViewGroup viewGroup2 = articleViewHolder.contentContainer;
                    // A new listener instance is set on every bind. Its argument differs per mode:
                    // 1 here, 2 in mode 1, 3 in mode 2.
                    viewGroup2.setOnLongClickListener(new LongClickBlocker(1));
                    return;
                }
                imageView.invalidate();
                textView4.invalidate();
                textView3.invalidate();
                textView2.invalidate();
                return;
            case 1:
                FeedEntryBase feedEntryBase2 = (CachedPost) this.differ.getItem(i);
                DetailedViewHolder detailedViewHolder = (DetailedViewHolder) baseViewHolder;
                ImageView imageView2 = detailedViewHolder.thumbnail;
                // Field names are crossed in mode 1. feedTitleView receives the date and dateView
                // the feed title. DetailedViewHolder maps these two fields to the view ids that
                // ArticleViewHolder maps the other way round, so each text lands in the same view
                // as in mode 0.
                TextView textView5 = detailedViewHolder.feedTitleView;
                TextView textView6 = detailedViewHolder.titleView;
                TextView textView7 = detailedViewHolder.dateView;
                if (feedEntryBase2 != null) {
                    View view = detailedViewHolder.menuButton;
                    ViewGroup viewGroup3 = detailedViewHolder.itemContainer;
                    TextView textView8 = detailedViewHolder.summaryView;
                    FeedAdapter feedAdapter2 = detailedViewHolder.adapter;
                    FragmentActivity hostActivity3 = (FragmentActivity) feedAdapter2.context;
                    String str4 = feedEntryBase2.title;
                    try {
                        if (TextUtils.isEmpty(str4)) {
                            str4 = hostActivity3.getString(android.R.string.untitled);
                            str4 = str4.replace("<", "").replace(">", "");
                            textView6.setText(str4);
                        } else {
                            textView6.setText(Parser.htmlParser().parseInput(new StringReader(str4), "").text());
                        }
                    } catch (Exception unused7) {
                        textView6.setText(str4);
                    }
                    String str5 = feedEntryBase2.description;
                    int i3 = feedAdapter2.textColor;
                    // This resource decides whether summaries are shown. With summaries off, or an
                    // empty summary, the title keeps at least 4 lines.
                    boolean z2 = hostActivity3.getResources().getBoolean(R.bool.show_entry_description);
                    textView6.setMinLines(0);
                    if (!z2 || TextUtils.isEmpty(str5)) {
                        textView6.setMinLines(4);
                    }
                    // The summary is parsed to text first and then run through Html.fromHtml, so
                    // entities left by the first pass are decoded too.
                    if (z2) {
                        try {
                            str5 = Parser.htmlParser().parseInput(new StringReader(str5), "").text();
                            str5 = String.valueOf(Html.fromHtml(str5, 0));
                            if (!TextUtils.isEmpty(str5)) {
                                textView8.setVisibility(View.VISIBLE);
                                textView8.setText(str5);
                            } else {
                                textView8.setVisibility(View.GONE);
                            }
                        } catch (Exception unused8) {
                            textView8.setText(str5);
                            if (!TextUtils.isEmpty(textView8.getText())) {
                                textView8.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    textView8.setTextColor(i3);
                    // Unlike mode 0, a separator is always added here, and its side depends only
                    // on the boolean resource, not on the layout type. When parsing fails the
                    // separator goes after the title.
                    if (RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(feedEntryBase2.feedTitle)) {
                        String str6 = feedEntryBase2.feedTitle;
                        textView7.setVisibility(View.VISIBLE);
                        try {
                            str6 = Parser.htmlParser().parseInput(new StringReader(str6), "").text();
                            boolean z3;
                            try {
                                z3 = hostActivity3.getResources().getBoolean(R.bool.feed_title_separator_first);
                            } catch (Exception unused9) {
                                z3 = false;
                            }
                            if (z3) {
                                str6 = " - " + str6;
                            } else {
                                str6 = str6 + " - ";
                            }
                            textView7.setText(str6);
                        } catch (Exception unused10) {
                            textView7.setText(str6 + " - ");
                        }
                    } else {
                        textView7.setVisibility(View.GONE);
                    }
                    String str7 = feedEntryBase2.date;
                    try {
                        long j2 = feedEntryBase2.dateMillis;
                        if (j2 != 0) {
                            CharSequence relativeTimeSpanString2 = DateUtils.getRelativeTimeSpanString(j2, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(relativeTimeSpanString2)) {
                                str7 = relativeTimeSpanString2.toString();
                            }
                        } else {
                            String D11 = ContentUtils.formatDate(str7);
                            if (!TextUtils.isEmpty(D11)) {
                                str7 = D11;
                            }
                        }
                    } catch (Exception unused11) {
                    }
                    textView5.setText(str7);
                    if (feedEntryBase2.isUnread == 1) {
                        textView6.setTextColor(feedAdapter2.accentColor);
                    } else {
                        textView6.setTextColor(i3);
                    }
                    try {
                        int n11 = AppUtils.getThemeStyle(hostActivity3);
                        Glide.with(hostActivity3).load(!TextUtils.isEmpty(feedEntryBase2.thumbUrl) ? feedEntryBase2.thumbUrl : "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg").placeholder(n11).error(n11).into(imageView2);
                        if (TextUtils.isEmpty(feedEntryBase2.thumbUrl)) {
                            viewGroup3.setVisibility(View.GONE);
                        } else {
                            viewGroup3.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused12) {
                        viewGroup3.setVisibility(View.GONE);
                    }
                    // menuButton is null when the inflated layout has no such view. Hidden uses
                    // INVISIBLE so the row keeps its width.
                    if (view != null) {
                        if (AppUtils.isMenuHidden(hostActivity3)) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    detailedViewHolder.contentContainer.setOnLongClickListener(new LongClickBlocker(2));
                    return;
                }
                imageView2.invalidate();
                textView6.invalidate();
                textView7.invalidate();
                textView5.invalidate();
                return;
            default:
                // Mode 2 binds CachedFeed items and uses the Context as given, without casting it
                // to FragmentActivity.
                FeedEntryBase feedEntryBase3 = (CachedFeed) this.differ.getItem(i);
                CompactViewHolder compactViewHolder = (CompactViewHolder) baseViewHolder;
                ImageView imageView3 = compactViewHolder.thumbnail;
                TextView textView9 = compactViewHolder.dateView;
                TextView textView10 = compactViewHolder.titleView;
                if (feedEntryBase3 != null) {
                    View view2 = compactViewHolder.menuButton;
                    View viewGroup4 = compactViewHolder.thumbContainer;
                    TextView textView11 = compactViewHolder.feedTitleView;
                    FeedAdapter feedAdapter3 = compactViewHolder.adapter;
                    Context context4 = feedAdapter3.context;
                    String str9 = feedEntryBase3.title;
                    try {
                        if (TextUtils.isEmpty(str9)) {
                            str9 = context4.getString(android.R.string.untitled);
                            str9 = str9.replace("<", "").replace(">", "");
                            textView10.setText(str9);
                        } else {
                            textView10.setText(Parser.htmlParser().parseInput(new StringReader(str9), "").text());
                        }
                    } catch (Exception unused14) {
                        textView10.setText(str9);
                    }
                    // The feed title always gets a trailing " - " in this mode, whether or not
                    // parsing succeeds.
                    if (RemoteConfig.getInstance().getBoolean("is_show_feed_title") && !TextUtils.isEmpty(feedEntryBase3.feedTitle)) {
                        String str10 = feedEntryBase3.feedTitle;
                        textView11.setVisibility(View.VISIBLE);
                        try {
                            textView11.setText(Parser.htmlParser().parseInput(new StringReader(str10), "").text() + " - ");
                        } catch (Exception unused15) {
                            textView11.setText(str10 + " - ");
                        }
                    } else {
                        textView11.setVisibility(View.GONE);
                    }
                    str = feedEntryBase3.date;
                    try {
                        long j3 = feedEntryBase3.dateMillis;
                        if (j3 != 0) {
                            CharSequence relativeTimeSpanString3 = DateUtils.getRelativeTimeSpanString(j3, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
                            if (!TextUtils.isEmpty(relativeTimeSpanString3)) {
                                str = relativeTimeSpanString3.toString();
                            }
                        } else {
                            String D12 = ContentUtils.formatDate(str);
                            if (!TextUtils.isEmpty(D12)) {
                                str = D12;
                            }
                        }
                    } catch (Exception unused16) {
                    }
                    textView9.setText(str);
                    if (feedEntryBase3.isUnread == 1) {
                        textView = textView10;
                        textView.setTextColor(feedAdapter3.accentColor);
                    } else {
                        textView = textView10;
                        textView.setTextColor(feedAdapter3.textColor);
                    }
                    try {
                        int n12 = AppUtils.getThemeStyle(context4);
                        Glide.with(context4).load(!TextUtils.isEmpty(feedEntryBase3.thumbUrl) ? feedEntryBase3.thumbUrl : "https://dummy.lM9OSQ9ttBQ.w3bs1t3/file-f4k3.jpg").placeholder(n12).error(n12).into(imageView3);
                        if (TextUtils.isEmpty(feedEntryBase3.thumbUrl)) {
                            viewGroup4.setVisibility(View.GONE);
                        } else {
                            viewGroup4.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused18) {
                        viewGroup4.setVisibility(View.GONE);
                    }
                    // There is no null check here, so the mode 2 layout must contain the menu
                    // button.
                    if (AppUtils.isMenuHidden(context4)) {
                        view2.setVisibility(View.INVISIBLE);
                    } else {
                        view2.setVisibility(View.VISIBLE);
                    }
                    ViewGroup viewGroup5 = compactViewHolder.contentContainer;
                    viewGroup5.setOnLongClickListener(new LongClickBlocker(3));
                    return;
                }
                imageView3.invalidate();
                textView10.invalidate();
                textView9.invalidate();
                return;
        }
    }

    /**
     * The holder class follows mode. attachToRoot is false because RecyclerView attaches the row
     * itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                return new ArticleViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
            case 1:
                return new DetailedViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
            default:
                return new CompactViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
        }
    }

    /**
     * Entry list (mode 1). The listener must be an EntryListFragment2, since DetailedViewHolder
     * casts it to that type.
     */
    public FeedAdapter(FragmentActivity hostActivity, EntryListFragment2 entryListFragment2) {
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
     * Article list (mode 0). The layout resource comes from the caller.
     */
    public FeedAdapter(FragmentActivity hostActivity, int i, ItemClickListener itemClickListener) {
        this.mode = 0;
        this.differ = new AsyncPagedListDiffer(this, ARTICLE_DIFF_CALLBACK);
        this.context = hostActivity;
        this.layoutResId = i;
        // The ItemClickListener must also be a Fragment, or this cast throws ClassCastException.
        this.listener = (Fragment) itemClickListener;
        Resources.Theme theme = hostActivity.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.entryAccentColor, typedValue, true);
        this.accentColor = typedValue.data;
        theme.resolveAttribute(R.attr.entryTextColor, typedValue, true);
        this.textColor = typedValue.data;
    }
}
