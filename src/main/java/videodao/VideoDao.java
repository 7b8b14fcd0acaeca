/*
 * Room DAO over the video table with every query scoped to one kindId. It provides a count and a
 * single-row lookup by videoId, a batch update matched by primary key, and a paged source ordered
 * newest first by dateMillis.
 */
package videodao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.model.VideoItem;

import java.util.List;

/** Videos of the kinds (table video). */
@Dao
public interface VideoDao {
    @Query("SELECT COUNT(*) FROM video WHERE kindId = :kindId AND videoId = :videoId")
    int countByVideoId(int kindId, String videoId);

    @Query("SELECT * FROM video WHERE kindId = :kindId AND videoId = :videoId LIMIT 1")
    VideoItem getByVideoId(int kindId, String videoId);

    /**
     * Rows that conflict with an existing key are skipped, and their slot in the returned ids is
     * -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<VideoItem> videos);

    @Update
    int updateAll(List<VideoItem> videos);

    @Query("SELECT * FROM video WHERE kindId = :kindId ORDER BY dateMillis DESC")
    DataSource.Factory<Integer, VideoItem> getVideosByKind(int kindId);
}
