package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One module of the video config; name is its key there (e.g. "sub_module_youtube"). */
@Entity(tableName = "module")
public class ModuleEntry {
    @PrimaryKey
    public int id;
    public String name;
    public String version;
}
