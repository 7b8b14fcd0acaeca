/*
 * A Room entity for the youtube_search table, one row per search result.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One YouTube search result. */
@Entity(tableName = "youtube_search")
public class SearchItem {
    /**
     * Inserting with id 0 lets Room assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String videoId;
    public String title;
    public String channel;
    public String channelId;
    public String date;
    public long dateMillis;
    /**
     * Stored as an int flag.
     */
    public int isLive;
    public String duration;
    public String views;
    public String thumbUrl;
    public String metadata;
}
