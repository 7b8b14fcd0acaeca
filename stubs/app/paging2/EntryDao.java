// Stand-in for the Room-generated DAO implementation of table entries as BackgroundTask2 reads it:
// database = its database (core.SqlDatabase).
package app.paging2;

import androidx.room.RoomDatabase;

import core.SqlDatabase;

public class EntryDao {
    public final Object database;

    public EntryDao(RoomDatabase database) {
        this.database = new SqlDatabase(database);
    }
}
