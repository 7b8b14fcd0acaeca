// Stands in for androidx.room.RoomSQLiteQuery under the name the feed search screen acquires its
// result query with: acquire(argCount, sql) = RoomSQLiteQuery.acquire(sql, argCount).
package core;

import androidx.room.RoomSQLiteQuery;

public final class SqlQuery {
    public final RoomSQLiteQuery query;

    private SqlQuery(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(RoomSQLiteQuery.acquire(sql, argCount));
    }
}
