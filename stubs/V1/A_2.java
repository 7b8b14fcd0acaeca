// Stand-in for Room's RoomDatabase under the short name the paging-source copy uses: wraps the
// served database. r(query) = query, c() = beginTransaction, t() = setTransactionSuccessful,
// g() = endTransaction, j() = getInvalidationTracker (wrapped, see k_2).
package V1;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class A_2 {
    public final RoomDatabase database;

    public A_2(RoomDatabase database) {
        this.database = database;
    }

    public Cursor r(RoomSQLiteQuery query) {
        return database.query(query);
    }

    public void c() {
        database.beginTransaction();
    }

    public void t() {
        database.setTransactionSuccessful();
    }

    public void g() {
        database.endTransaction();
    }

    public k_2 j() {
        return new k_2(database.getInvalidationTracker());
    }
}
