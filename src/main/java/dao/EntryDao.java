/*
 * Room queries over the entries table. They cover duplicate checks before inserting (by url, title
 * with postId, or title with date) and paged lists newest first, by feed, by category through a
 * join with feed, or of all shown entries. They also return id lists used to trim, purge and hide
 * entries. Bookmarked rows are left out of the trim and orphan lists, so they survive both
 * cleanups.
 */
package dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cache.CachedPost;

import java.util.List;

/** Stored feed entries (table entries). */
@Dao
public interface EntryDao {
    /**
     * Counts rows, so a result above 0 means this feed already stores the link.
     */
    @Query("SELECT COUNT(*) FROM entries WHERE feedId = :feedId AND url = :url")
    int countByUrl(int feedId, String url);

    @Query("SELECT * FROM entries WHERE feedId = :feedId AND url = :url LIMIT 1")
    CachedPost getByUrl(int feedId, String url);

    @Query("SELECT COUNT(*) FROM entries WHERE title = :title AND feedId = :feedId AND postId = :postId")
    int countByTitleAndPostId(String title, int feedId, String postId);

    @Query("SELECT COUNT(*) FROM entries WHERE title = :title AND feedId = :feedId AND dateMillis = :dateMillis")
    int countByTitleAndDate(String title, int feedId, long dateMillis);

    @Query("SELECT id FROM entries WHERE url = :url LIMIT 1")
    int getIdByUrl(String url);

    @Query("SELECT * FROM entries WHERE id = :id")
    CachedPost getById(int id);

    @Query("SELECT * FROM entries WHERE url = :url LIMIT 1")
    CachedPost findByUrl(String url);

    /**
     * Ids absent from the table are skipped, and the result is sorted by date rather than kept in
     * the order of ids.
     */
    @Query("SELECT * FROM entries WHERE id IN (:ids) ORDER BY dateMillis DESC")
    List<CachedPost> getEntries(List<Long> ids);

    /** Ids in the order they are kept when the table is trimmed: newest first, bookmarks left out. */
    @Query("SELECT id FROM entries WHERE isBookmarked = 0 ORDER BY dateMillis DESC, id DESC")
    List<Integer> getTrimOrderIds();

    /** Entries whose feed source is gone (after a feed config reload), bookmarks left out. */
    @Query("SELECT id FROM entries WHERE isBookmarked = 0 AND feedId NOT IN (SELECT id FROM feed)")
    List<Integer> getOrphanIds();

    /** Entries still shown although their feed source is now hidden. */
    @Query("SELECT entries.id FROM entries INNER JOIN feed ON feed.id = entries.feedId WHERE feed.isHidden = 1 AND entries.isHidden = 0")
    List<Integer> getHiddenFeedEntryIds();

    /**
     * With IGNORE, a row that hits a key conflict is skipped and its slot in the returned list is
     * -1, so callers can tell new rows from existing ones.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<CachedPost> entries);

    /**
     * Matches rows by primary key and returns how many were changed.
     */
    @Update
    int updateAll(List<CachedPost> entries);

    @Query("DELETE FROM entries WHERE url IN (:urls)")
    int deleteByUrls(List<String> urls);

    @Query("DELETE FROM entries WHERE url = :url")
    int deleteByUrl(String url);

    @Query("DELETE FROM entries WHERE id IN (:ids)")
    int deleteByIds(List<Integer> ids);

    /**
     * flag is stored as given: 1 hides and 0 shows, matching the isHidden = 0 filters in the list
     * queries.
     */
    @Query("UPDATE entries SET isHidden = :flag WHERE id IN (:ids)")
    int setHidden(int flag, List<Integer> ids);

    /**
     * Acts on every row with a matching postId, in any feed.
     */
    @Query("UPDATE entries SET isBookmarked = :flag WHERE postId IN (:postIds)")
    int setBookmarked(int flag, List<String> postIds);

    /**
     * Returns a paging factory, so rows load in pages and Room invalidates the list when the table
     * changes.
     */
    @Query("SELECT * FROM entries WHERE feedId = :feedId ORDER BY dateMillis DESC")
    DataSource.Factory<Integer, CachedPost> getEntriesByFeed(int feedId);

    /**
     * Unlike getAllEntries, the feed and category lists do not filter on isHidden.
     */
    @Query("SELECT entries.* FROM entries INNER JOIN feed ON feed.id = entries.feedId WHERE feed.categoryId = :categoryId ORDER BY entries.dateMillis DESC")
    DataSource.Factory<Integer, CachedPost> getEntriesByCategory(int categoryId);

    @Query("SELECT * FROM entries WHERE isHidden = 0 ORDER BY dateMillis DESC")
    DataSource.Factory<Integer, CachedPost> getAllEntries();

    /**
     * Same filter and order as getEntriesByFeed, returning ids only.
     */
    @Query("SELECT id FROM entries WHERE feedId = :feedId ORDER BY dateMillis DESC")
    List<Integer> getIdsByFeed(int feedId);

    @Query("SELECT entries.id FROM entries INNER JOIN feed ON feed.id = entries.feedId WHERE feed.categoryId = :categoryId ORDER BY entries.dateMillis DESC")
    List<Integer> getIdsByCategory(int categoryId);

    @Query("SELECT id FROM entries WHERE isHidden = 0 ORDER BY dateMillis DESC")
    List<Integer> getAllIds();

    /** The newest other entries of the feed of the entry with this postId (related entries). */
    @Query("SELECT * FROM entries WHERE postId IS NOT :postId AND feedId = (SELECT feedId FROM entries WHERE postId = :postId LIMIT 1) ORDER BY dateMillis DESC LIMIT 10")
    List<CachedPost> getRelated(String postId);

    /** The newest shown entries other than the one with this postId. */
    @Query("SELECT * FROM entries WHERE postId IS NOT :postId AND isHidden = 0 ORDER BY dateMillis DESC LIMIT 10")
    List<CachedPost> getLatestExcept(String postId);
}
