/*
 * Room queries over entry_search, the table that holds feed search results. They cover duplicate
 * checks by url or by title with postId, bulk insert and update, deletes, and one paged result
 * list.
 */
package dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomWarnings;
import androidx.room.Update;

import cache.CachedFeed;

import java.util.List;

/** Feed search results (table entry_search). */
@Dao
public interface FeedEntryDao {
    @Query("SELECT COUNT(*) FROM entry_search WHERE feedId = :feedId AND url = :url")
    int countByUrl(int feedId, String url);

    @Query("SELECT * FROM entry_search WHERE feedId = :feedId AND url = :url LIMIT 1")
    CachedFeed getByUrl(int feedId, String url);

    @Query("SELECT COUNT(*) FROM entry_search WHERE title = :title AND feedId = :feedId AND postId = :postId")
    int countByTitleAndPostId(String title, int feedId, String postId);

    /**
     * REPLACE deletes a conflicting row and writes the new one, so a result stored again
     * overwrites the earlier copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<CachedFeed> entries);

    @Update
    int updateAll(List<CachedFeed> entries);

    @Query("DELETE FROM entry_search WHERE url = :url")
    int deleteByUrl(String url);

    /**
     * Deletes every stored result in one statement.
     */
    @Query("DELETE FROM entry_search")
    void clear();

    /** The search result list (its columns only). */
    @SuppressWarnings(RoomWarnings.CURSOR_MISMATCH)
    @Query("SELECT id, feedId, postId, title, feedTitle, date, dateMillis, url, thumbUrl, isUnread, isBookmarked, isShowInHome, isHidden, isVisitWebsite, isOpenInBrowser, timeStamp FROM entry_search GROUP BY url ORDER BY dateMillis DESC")
    DataSource.Factory<Integer, CachedFeed> getSearchResults();
}
