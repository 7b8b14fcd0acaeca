// Stand-in for the entries row under the column names the Room-generated paging-source copy
// (app.paging2.CursorPositionalDataSource kinds 0-3) reads; the app's own row is cache.CachedPost.
package cache;

public class EntryRow {
    public int id;
    public int feedId;
    public String title;
    public String url;
    public String description;
    public long timeMillis;
    public String author;
    public String imageUrl;
    public String content;
    public int seen;
    public int saved;
    public String tags;
    public int viewCount;
    public int likeCount;
    public int commentCount;
    public int shareCount;
}
