// Stands in for Room's generated implementation of dao.SearchDao under the name the search screen
// holds: dao = the real DAO of the database, database = that database (for blocking transactions).
package app.data;

import com.welridor.app.db.AppDatabase;

public final class SearchDao {
    public final dao.SearchDao dao;
    public final AppDatabase database;

    public SearchDao(AppDatabase database) {
        this.dao = database.searchDao();
        this.database = database;
    }
}
