/*
 * Room access to table kind: all kinds in display order, one kind by its unique id, a bulk upsert
 * and removal of one module's kinds.
 */
package kinddao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import kindentity.KindEntry;

import java.util.List;

/** YouTube kinds (table kind). */
@Dao
public interface KindDao {
    /**
     * kindOrder decides the order; rowId breaks ties, so kinds with equal order come out in
     * insertion order.
     */
    @Query("SELECT * FROM kind ORDER BY kindOrder, rowId")
    List<KindEntry> getAll();

    /**
     * Returns null when no row has this id; the unique index allows at most one.
     */
    @Query("SELECT * FROM kind WHERE id = :id LIMIT 1")
    KindEntry getById(String id);

    /** Inserts new kinds and replaces stored ones with the same row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<KindEntry> kinds);

    /**
     * Deletes every kind whose moduleId matches; no match is a no-op.
     */
    @Query("DELETE FROM kind WHERE moduleId = :moduleId")
    void deleteByModule(int moduleId);
}
