/*
 * Room access to the module table: read all rows in id order and bulk insert.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import entity.ModuleEntry;

import java.util.List;

/** Modules of the video config (table module). */
@Dao
public interface ModuleDao {
    @Query("SELECT * FROM module ORDER BY id")
    List<ModuleEntry> getAll();

    /**
     * REPLACE overwrites modules whose key already exists, so reloading the config needs no delete
     * first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertAll(List<ModuleEntry> modules);
}
