// Stand-in for the Room-generated DAO implementation of table entries as the paging-source factory
// copy (app.paging2.CursorDataSourceFactory) reads it: db = its database (V1.A_2).
package app.paging2;

import androidx.room.RoomDatabase;

public class EntriesDao {
    public final Object db;

    public EntriesDao(RoomDatabase database) {
        this.db = new V1.A_2(database);
    }
}
