// Stands in for the Room-generated paged source factory of the youtube_search list under the name the
// search screen builds: factory = the DAO's DataSource.Factory for SELECT * FROM youtube_search (the
// statement acquired beside it); the acquired statement is released, the DAO runs its own.
package app.paging2;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.SearchDao;

public final class SearchQueryCall {
    public final DataSource.Factory factory;
    public final int mode;

    public SearchQueryCall(SearchDao searchDao, RoomSQLiteQuery query, int mode) {
        this.factory = searchDao.dao.getAll();
        this.mode = mode;
        query.release();
    }
}
