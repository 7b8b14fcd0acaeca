// Stand-in for Room's RoomDatabase under the name BackgroundTask2 uses: the same wrapper as V1.A_2.
package core;

import androidx.room.RoomDatabase;

public class SqlDatabase extends V1.A_2 {
    public SqlDatabase(RoomDatabase database) {
        super(database);
    }
}
