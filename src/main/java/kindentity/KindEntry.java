/*
 * Room row of table kind; rowId is generated, while id is unique across the table, so one id
 * cannot be stored under two modules.
 */
package kindentity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One YouTube kind of a module: id is the channel, playlist or chart kind id; type 1 is a channel,
 * 0 a playlist or chart. Videos are stored under rowId.
 */
@Entity(tableName = "kind", indices = {@Index(value = {"id"}, unique = true)})
public class KindEntry {
    // Left at 0, Room lets SQLite assign the next row id on insert.
    @PrimaryKey(autoGenerate = true)
    public int rowId;
    public int moduleId;
    public String id;
    public String title;
    // Sort key of KindDao.getAll.
    public int kindOrder;
    public int type;
}
