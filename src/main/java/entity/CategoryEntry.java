/*
 * A Room entity for the feed table, one row per feed source. The index on categoryId backs the
 * lookups and joins by category.
 */
package entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One feed source from the feed config. type 1 is a WordPress JSON feed, 0 an RSS/Atom feed;
 * blogId is set for Blogger feeds.
 */
@Entity(tableName = "feed", indices = {@Index("categoryId")})
public class CategoryEntry {
    // Left at 0 on new objects so SQLite assigns the next id on insert; the DAO lists order by
    // this id.
    @PrimaryKey(autoGenerate = true)
    public int id;
    /** Row id of the Category the feed belongs to. */
    public int categoryId;
    public String language;
    public String name;
    public String url;
    public int type;
    public String blogId;
    public int maxResults;
    public String orderBy;
    public String web;
    public boolean isFetch;
    public boolean isSearch;
    public boolean isShowInHome;
    public boolean isHidden;
    public boolean isVisitWeb;
    public boolean isOpenInBrowser;
    public boolean isNotify;
}
