/*
 * A Room entity for the category table; when id is left at 0, SQLite assigns it on insert.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One category of feed sources from the feed config. */
@Entity(tableName = "category")
public class Category {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String language;
    public boolean isExpanded;
}
