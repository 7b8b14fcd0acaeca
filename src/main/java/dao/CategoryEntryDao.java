/*
 * Room queries over the feed table. Feeds can be read by id, by category, by name, or by the
 * isNotify and isSearch flags, and there is a bulk insert and a full delete used when the feed
 * config is reloaded.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import entity.CategoryEntry;

import java.util.List;

/** Feed sources (table feed). */
@Dao
public interface CategoryEntryDao {
    @Query("SELECT * FROM feed ORDER BY id")
    List<CategoryEntry> getAll();

    @Query("SELECT * FROM feed WHERE categoryId = :categoryId ORDER BY id")
    List<CategoryEntry> getByCategory(int categoryId);

    /**
     * Same filter as getById but returned as a list, which is empty rather than null when no feed
     * has that id.
     */
    @Query("SELECT * FROM feed WHERE id = :id")
    List<CategoryEntry> getListById(int id);

    @Query("SELECT * FROM feed WHERE id = :id")
    CategoryEntry getById(int id);

    /** The feed a deep-linked post is stored under: the first one. */
    @Query("SELECT * FROM feed ORDER BY id LIMIT 1")
    CategoryEntry getFirst();

    /**
     * Nothing in the schema makes names unique; LIMIT 1 returns just one matching row.
     */
    @Query("SELECT * FROM feed WHERE name = :name LIMIT 1")
    CategoryEntry getByName(String name);

    /** Feeds synced in the background with a new-items notification. */
    @Query("SELECT * FROM feed WHERE isNotify = 1 ORDER BY id")
    List<CategoryEntry> getNotifyFeeds();

    @Query("SELECT * FROM feed WHERE isSearch = 1 ORDER BY id")
    List<CategoryEntry> getSearchable();

    @Insert
    long[] insertAll(List<CategoryEntry> entries);

    @Query("DELETE FROM feed")
    void clear();
}
