package app.feed2;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import cache.CachedFeed;
import cache.CachedPost;

import app.model.SearchItem;
import app.model.VideoItem;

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
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.mode) {
            case 0:
                CachedPost cachedPost = (CachedPost) oldItem;
                CachedPost cachedPost2 = (CachedPost) newItem;
                boolean z = false;
                // The full check calls equals on the first post's title, thumbUrl, url and
                // feedTitle. If any of them is null it throws, and the catch compares only
                // id, isUnread, isBookmarked and dateMillis, so the string fields are then
                // ignored.
                try {
                    if (cachedPost.id != cachedPost2.id || !cachedPost.title.equals(cachedPost2.title) || cachedPost.isUnread != cachedPost2.isUnread || cachedPost.isBookmarked != cachedPost2.isBookmarked || cachedPost.dateMillis != cachedPost2.dateMillis || !cachedPost.thumbUrl.equals(cachedPost2.thumbUrl) || !cachedPost.url.equals(cachedPost2.url) || !cachedPost.feedTitle.equals(cachedPost2.feedTitle) || cachedPost.isOpenInBrowser != cachedPost2.isOpenInBrowser) {
                        return false;
                    }
                    return true;
                } catch (Exception unused) {
                    if (cachedPost.id == cachedPost2.id && cachedPost.isUnread == cachedPost2.isUnread && cachedPost.isBookmarked == cachedPost2.isBookmarked && cachedPost.dateMillis == cachedPost2.dateMillis) {
                        z = true;
                    }
                    return z;
                }
            case 1:
                CachedPost cachedPost3 = (CachedPost) oldItem;
                CachedPost cachedPost4 = (CachedPost) newItem;
                boolean z2 = false;
                // Same rule as mode 0.
                try {
                    if (cachedPost3.id != cachedPost4.id || !cachedPost3.title.equals(cachedPost4.title) || cachedPost3.isUnread != cachedPost4.isUnread || cachedPost3.isBookmarked != cachedPost4.isBookmarked || cachedPost3.dateMillis != cachedPost4.dateMillis || !cachedPost3.thumbUrl.equals(cachedPost4.thumbUrl) || !cachedPost3.url.equals(cachedPost4.url) || !cachedPost3.feedTitle.equals(cachedPost4.feedTitle) || cachedPost3.isOpenInBrowser != cachedPost4.isOpenInBrowser) {
                        return false;
                    }
                    return true;
                } catch (Exception unused2) {
                    if (cachedPost3.id == cachedPost4.id && cachedPost3.isUnread == cachedPost4.isUnread && cachedPost3.isBookmarked == cachedPost4.isBookmarked && cachedPost3.dateMillis == cachedPost4.dateMillis) {
                        z2 = true;
                    }
                    return z2;
                }
            case 2:
                CachedFeed cachedFeed = (CachedFeed) oldItem;
                CachedFeed cachedFeed2 = (CachedFeed) newItem;
                boolean z3 = false;
                // url is compared only after ids, flags and timestamp match. If the first feed's
                // url is null, the catch decides from the numeric fields alone.
                try {
                    if (cachedFeed.feedId == cachedFeed2.feedId && cachedFeed.isUnread == cachedFeed2.isUnread && cachedFeed.isBookmarked == cachedFeed2.isBookmarked && cachedFeed.dateMillis == cachedFeed2.dateMillis) {
                        if (!cachedFeed.url.equals(cachedFeed2.url)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                } catch (Exception unused3) {
                    if (cachedFeed.feedId == cachedFeed2.feedId && cachedFeed.isUnread == cachedFeed2.isUnread && cachedFeed.isBookmarked == cachedFeed2.isBookmarked && cachedFeed.dateMillis == cachedFeed2.dateMillis) {
                        z3 = true;
                    }
                    return z3;
                }
            case 3:
                VideoItem videoItem = (VideoItem) oldItem;
                VideoItem videoItem2 = (VideoItem) newItem;
                // Same video and title: the row does not rebind.
                if (TextUtils.equals(videoItem.videoId, videoItem2.videoId) && TextUtils.equals(videoItem.title, videoItem2.title)) {
                    return true;
                }
                return false;
            default:
                // Search results compare by videoId, for content and identity alike.
                return TextUtils.equals(((SearchItem) oldItem).videoId, ((SearchItem) newItem).videoId);
        }
    }

    /**
     * Decides identity. Contents are checked only when this returns true.
     */
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.mode) {
            case 0:
                CachedPost cachedPost = (CachedPost) oldItem;
                CachedPost cachedPost2 = (CachedPost) newItem;
                // A post is matched by url when both sides have one, and by id otherwise.
                // Example: two posts with empty url and id 7 match. A post with url "a" and
                // one without compare by id.
                return (TextUtils.isEmpty(cachedPost.url) || TextUtils.isEmpty(cachedPost2.url)) ? cachedPost.id == cachedPost2.id : cachedPost.url.equals(cachedPost2.url);
            case 1:
                CachedPost cachedPost3 = (CachedPost) oldItem;
                CachedPost cachedPost4 = (CachedPost) newItem;
                return (TextUtils.isEmpty(cachedPost3.url) || TextUtils.isEmpty(cachedPost4.url)) ? cachedPost3.id == cachedPost4.id : cachedPost3.url.equals(cachedPost4.url);
            case 2:
                CachedFeed cachedFeed = (CachedFeed) oldItem;
                CachedFeed cachedFeed2 = (CachedFeed) newItem;
                return (TextUtils.isEmpty(cachedFeed.url) || TextUtils.isEmpty(cachedFeed2.url)) ? cachedFeed.feedId == cachedFeed2.feedId : cachedFeed.url.equals(cachedFeed2.url);
            case 3:
                // A video is identified by videoId alone.
                return TextUtils.equals(((VideoItem) oldItem).videoId, ((VideoItem) newItem).videoId);
            default:
                return TextUtils.equals(((SearchItem) oldItem).videoId, ((SearchItem) newItem).videoId);
        }
    }
}
