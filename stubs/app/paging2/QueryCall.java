// Stands in for the Room-generated paged source factory of the feed search list under the name the
// feed search screen builds: factory = the DAO's DataSource.Factory for the entry_search result query
// (FeedEntryDao.getSearchResults, the statement acquired beside it); the acquired statement is
// released, the DAO runs its own.
package app.paging2;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.welridor.app.db.AppDatabase;

import core.SqlDatabase;

public final class QueryCall {
    public final DataSource.Factory factory;
    public final int mode;

    public QueryCall(EntryDao dao, RoomSQLiteQuery query, int mode) {
        this.factory = ((AppDatabase) ((SqlDatabase) dao.database).database).feedEntryDao().getSearchResults();
        this.mode = mode;
        query.release();
    }
}
