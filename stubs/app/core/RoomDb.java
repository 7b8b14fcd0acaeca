// Stands in for androidx.room.RoomDatabase under the name the search screen casts a DAO's database
// to: a thin wrapper over the real database.
package app.core;

import androidx.room.RoomDatabase;

public final class RoomDb {
    public final RoomDatabase database;

    public RoomDb(RoomDatabase database) {
        this.database = database;
    }
}
