/*
 * Room access to youtube_search: a bulk insert, a full delete and a paged read of every row.
 */
package dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.model.SearchItem;

import java.util.List;

/** YouTube search results (table youtube_search). */
@Dao
public interface SearchDao {
    @Insert
    List<Long> insertAll(List<SearchItem> items);

    @Query("DELETE FROM youtube_search")
    void clear();

    /**
     * There is no filter, so the paged list shows whatever rows are currently stored.
     */
    @Query("SELECT * FROM youtube_search")
    DataSource.Factory<Integer, SearchItem> getAll();
}
