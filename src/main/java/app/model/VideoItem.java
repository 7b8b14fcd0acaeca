/*
 * A Room entity for the video table whose fields are mapped onto differently named columns, so
 * queries must use the column names, not the field names.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** One video of a kind; categoryId is the kind's row id. */
@Entity(tableName = "video", indices = {@Index(value = {"kindId", "videoId"}, unique = true)})
public class VideoItem {
    // Column id; 0 on insert lets Room assign it.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int rowId;
    // Stored in a column named kindId even though it holds an int row id rather than the kind's
    // string id.
    @ColumnInfo(name = "kindId")
    public int categoryId;
    // Together with kindId it forms a unique index: the same video may sit under several kinds but
    // only once in each.
    public String videoId;
    public String title;
    @ColumnInfo(name = "channel")
    public String channelTitle;
    public String channelId;
    @ColumnInfo(name = "date")
    public String publishedAt;
    @ColumnInfo(name = "dateMillis")
    public long publishedMillis;
    @ColumnInfo(name = "isLive")
    public int liveFlag;
    @ColumnInfo(name = "duration")
    public String durationText;
    @ColumnInfo(name = "views")
    public String viewCount;
    @ColumnInfo(name = "thumbUrl")
    public String thumbnailUrl;
    public String metadata;
}
