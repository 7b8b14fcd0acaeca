package app.feed2;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import cache.CachedFeed;
import cache.CachedPost;

import items.SearchItem;
import items.VideoItem;

/**
 * DiffUtil callback shared by the paged adapters. mode picks the item type: 0 and 1 cast to
 * CachedPost, 2 to CachedFeed, 3 to VideoItem, and any other value to SearchItem. A list holding
 * another type fails with ClassCastException.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    // Selects which item type the callback compares
    public final int mode;

    public ItemDiffCallback(int mode) {
        this.mode = mode;
    }

    /**
     * Called only for pairs that areItemsTheSame accepted. Returning false makes the row rebind.
     */
    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                CachedPost cachedPost = (CachedPost) obj;
                CachedPost cachedPost2 = (CachedPost) obj2;
                boolean z = false;
                // The full check calls equals on the first post's title, thumbUrl, bUrl and
                // feedTitle. If any of them is null it throws, and the catch compares only
                // entryId, highlight, starred and timestamp, so the string fields are then
                // ignored.
                try {
                    if (cachedPost.entryId != cachedPost2.entryId || !cachedPost.title.equals(cachedPost2.title) || cachedPost.highlight != cachedPost2.highlight || cachedPost.starred != cachedPost2.starred || cachedPost.timestamp != cachedPost2.timestamp || !cachedPost.thumbUrl.equals(cachedPost2.thumbUrl) || !cachedPost.bUrl.equals(cachedPost2.bUrl) || !cachedPost.feedTitle.equals(cachedPost2.feedTitle) || cachedPost.openInBrowser != cachedPost2.openInBrowser) {
                        return false;
                    }
                    return true;
                } catch (Exception unused) {
                    if (cachedPost.entryId == cachedPost2.entryId && cachedPost.highlight == cachedPost2.highlight && cachedPost.starred == cachedPost2.starred && cachedPost.timestamp == cachedPost2.timestamp) {
                        z = true;
                    }
                    return z;
                }
            case 1:
                CachedPost cachedPost3 = (CachedPost) obj;
                CachedPost cachedPost4 = (CachedPost) obj2;
                boolean z2 = false;
                // Same rule as mode 0.
                try {
                    if (cachedPost3.entryId != cachedPost4.entryId || !cachedPost3.title.equals(cachedPost4.title) || cachedPost3.highlight != cachedPost4.highlight || cachedPost3.starred != cachedPost4.starred || cachedPost3.timestamp != cachedPost4.timestamp || !cachedPost3.thumbUrl.equals(cachedPost4.thumbUrl) || !cachedPost3.bUrl.equals(cachedPost4.bUrl) || !cachedPost3.feedTitle.equals(cachedPost4.feedTitle) || cachedPost3.openInBrowser != cachedPost4.openInBrowser) {
                        return false;
                    }
                    return true;
                } catch (Exception unused2) {
                    if (cachedPost3.entryId == cachedPost4.entryId && cachedPost3.highlight == cachedPost4.highlight && cachedPost3.starred == cachedPost4.starred && cachedPost3.timestamp == cachedPost4.timestamp) {
                        z2 = true;
                    }
                    return z2;
                }
            case 2:
                CachedFeed cachedFeed = (CachedFeed) obj;
                CachedFeed cachedFeed2 = (CachedFeed) obj2;
                boolean z3 = false;
                // bUrl is compared only after ids, flags and timestamp match. If the first feed's
                // bUrl is null, the catch decides from the numeric fields alone.
                try {
                    if (cachedFeed.feedId == cachedFeed2.feedId && cachedFeed.highlight == cachedFeed2.highlight && cachedFeed.starred == cachedFeed2.starred && cachedFeed.timestamp == cachedFeed2.timestamp) {
                        if (!cachedFeed.bUrl.equals(cachedFeed2.bUrl)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                } catch (Exception unused3) {
                    if (cachedFeed.feedId == cachedFeed2.feedId && cachedFeed.highlight == cachedFeed2.highlight && cachedFeed.starred == cachedFeed2.starred && cachedFeed.timestamp == cachedFeed2.timestamp) {
                        z3 = true;
                    }
                    return z3;
                }
            case 3:
                VideoItem videoItem = (VideoItem) obj;
                VideoItem videoItem2 = (VideoItem) obj2;
                // Position is part of the content here, so a video that moved rebinds even when
                // its id is unchanged.
                if (videoItem.videoId == videoItem2.videoId && videoItem.position == videoItem2.position) {
                    return true;
                }
                return false;
            default:
                // Search items have only the query to compare, so content and identity are the
                // same test. A null query on the first item throws.
                return ((SearchItem) obj).query.equals(((SearchItem) obj2).query);
        }
    }

    /**
     * Decides identity. Contents are checked only when this returns true.
     */
    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                CachedPost cachedPost = (CachedPost) obj;
                CachedPost cachedPost2 = (CachedPost) obj2;
                // A post is matched by bUrl when both sides have one, and by entryId otherwise.
                // Example: two posts with empty bUrl and entryId 7 match. A post with bUrl "a" and
                // one without compare by id.
                return (TextUtils.isEmpty(cachedPost.bUrl) || TextUtils.isEmpty(cachedPost2.bUrl)) ? cachedPost.entryId == cachedPost2.entryId : cachedPost.bUrl.equals(cachedPost2.bUrl);
            case 1:
                CachedPost cachedPost3 = (CachedPost) obj;
                CachedPost cachedPost4 = (CachedPost) obj2;
                return (TextUtils.isEmpty(cachedPost3.bUrl) || TextUtils.isEmpty(cachedPost4.bUrl)) ? cachedPost3.entryId == cachedPost4.entryId : cachedPost3.bUrl.equals(cachedPost4.bUrl);
            case 2:
                CachedFeed cachedFeed = (CachedFeed) obj;
                CachedFeed cachedFeed2 = (CachedFeed) obj2;
                return (TextUtils.isEmpty(cachedFeed.bUrl) || TextUtils.isEmpty(cachedFeed2.bUrl)) ? cachedFeed.feedId == cachedFeed2.feedId : cachedFeed.bUrl.equals(cachedFeed2.bUrl);
            case 3:
                // A video is identified by videoId alone. A changed position is seen as new
                // content of the same item.
                return ((VideoItem) obj).videoId == ((VideoItem) obj2).videoId;
            default:
                return ((SearchItem) obj).query.equals(((SearchItem) obj2).query);
        }
    }
}
