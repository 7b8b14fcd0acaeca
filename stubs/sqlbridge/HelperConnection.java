// Stand-in for the androidx SQLite driver API's SupportSQLiteConnection (not in the served Room 2.6).
package sqlbridge;

import androidx.sqlite.db.SupportSQLiteDatabase;

import sqldriver.SqlConnection;

public class HelperConnection implements SqlConnection {
    public final SupportSQLiteDatabase db;

    public HelperConnection(SupportSQLiteDatabase db) {
        this.db = db;
    }
}
