// Stand-in for Room's RoomSQLiteQuery under the short name the paging-source copy
// (app.paging2.CursorPositionalDataSource) uses: wraps the served (final) class.
// e(argCount, sql) = acquire(sql, argCount), a() = getSql(), J = argument count,
// j(other) = copyArgumentsFrom, c(index, value) = bindLong, l() = release.
package V1;

import androidx.room.RoomSQLiteQuery;

public final class C_2 {
    public final RoomSQLiteQuery query;
    public final int J;

    private C_2(RoomSQLiteQuery query) {
        this.query = query;
        this.J = query.getArgCount();
    }

    public static C_2 e(int argCount, String sql) {
        return new C_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public String a() {
        return query.getSql();
    }

    public void j(C_2 other) {
        query.copyArgumentsFrom(other.query);
    }

    public void c(int index, long value) {
        query.bindLong(index, value);
    }

    public void l() {
        query.release();
    }
}
