// Stand-in for the Room-generated DAO implementation of table entry_search as BackgroundTask2 reads
// it: database = its database (core.SqlDatabase).
package app.paging2;

import androidx.room.RoomDatabase;

import core.SqlDatabase;

public class SearchEntryDao {
    public final Object database;

    public SearchEntryDao(RoomDatabase database) {
        this.database = new SqlDatabase(database);
    }
}
