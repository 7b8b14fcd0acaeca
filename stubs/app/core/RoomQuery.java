// Stands in for androidx.room.RoomSQLiteQuery under the name the search screen acquires its list query
// with: acquire(argCount, sql) = RoomSQLiteQuery.acquire(sql, argCount).
package app.core;

import androidx.room.RoomSQLiteQuery;

public final class RoomQuery {
    public final RoomSQLiteQuery query;

    private RoomQuery(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static RoomQuery acquire(int argCount, String sql) {
        return new RoomQuery(RoomSQLiteQuery.acquire(sql, argCount));
    }
}
