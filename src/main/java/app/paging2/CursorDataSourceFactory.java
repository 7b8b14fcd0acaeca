/*
 * Builds a new CursorPositionalDataSource on each invoke call. Every source built here shares the
 * owner's db and the same query. kind sets both the table names passed on and the row mapping the
 * data source applies.
 */
package app.paging2;

import V1.A_2;

import androidx.room.RoomSQLiteQuery;

import kotlin.jvm.functions.Function0;

/* DataSource factory; kind picks the observed tables and the row mapping */
public final class CursorDataSourceFactory implements Function0<K1.l> {
    public final EntriesDao owner;
    public final RoomSQLiteQuery query;
    public final int kind;

    public CursorDataSourceFactory(EntriesDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final K1.l invoke() {
        // Kind 1 is the only case that passes both entries and feed. Kinds 0 and 2 pass entries
        // only, and every other value, negative ones included, yields a data source of kind 3.
        switch (this.kind) {
            case 0:
                // owner.db is cast to A_2, so a database object of any other type fails here with
                // ClassCastException.
                A_2 db0 = (A_2) this.owner.db;
                String[] cTables0 = {"entries"};
                RoomSQLiteQuery q0 = this.query;
                return new CursorPositionalDataSource(db0, q0, cTables0, 0);
            case 1:
                A_2 db1 = (A_2) this.owner.db;
                String[] cTables1 = {"entries", "feed"};
                RoomSQLiteQuery q1 = this.query;
                return new CursorPositionalDataSource(db1, q1, cTables1, 1);
            case 2:
                A_2 db2 = (A_2) this.owner.db;
                String[] cTables2 = {"entries"};
                RoomSQLiteQuery q2 = this.query;
                return new CursorPositionalDataSource(db2, q2, cTables2, 2);
            default:
                A_2 db3 = (A_2) this.owner.db;
                String[] cTables3 = {"entries"};
                RoomSQLiteQuery q3 = this.query;
                return new CursorPositionalDataSource(db3, q3, cTables3, 3);
        }
    }
}
