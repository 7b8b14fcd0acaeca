package cache;

import androidx.room.PrimaryKey;

/**
 * Columns shared by the stored entries (CachedPost, table entries) and the feed search results
 * (CachedFeed, table entry_search). url is the entry's link and, with feedId, its key.
 */
public class FeedEntryBase {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int feedId;
    public String postId;
    public String title;
    public String feedTitle;
    public String author;
    public String description;
    public String content;
    public String url;
    public String thumbUrl;
    public String streamData;
    public String duration;
    public String date;
    public long dateMillis;
    /** When the entry was first stored. */
    public long timeStamp;
    public int isUnread;
    public int isBookmarked;
    public int isShowInHome;
    public int isHidden;
    public int isVisitWebsite;
    public int isOpenInBrowser;
}
