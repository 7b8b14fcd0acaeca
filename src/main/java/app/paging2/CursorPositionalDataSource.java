/*
 * Reads the rows of one wrapped query, page by page, into lists of entry, saved-post, search or
 * video objects for a positional paging source. The constructor derives a count statement and a
 * LIMIT/OFFSET statement from the query's SQL and registers an observer for the given tables once.
 * f is the load entry point. A refresh reads the total count and a page-aligned window inside one
 * transaction and reports how many items lie before and after it. Prepend and append read one page
 * from the key without a count. Every read goes through countItems or buildPageQuery and then
 * convertRows, whose branch is fixed by kind.
 */
package app.paging2;

import H5.q_2;

import K1.j_2;
import K1.l;
import K1.p_2;
import K1.z_2;

import V1.A_2;
import V1.E_2;
import V1.W_2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

/* Positional DataSource over a query paged with LIMIT/OFFSET; kind picks the row mapping */
public final class CursorPositionalDataSource extends l {
    /**
     * Source of every cursor read here and of the tracker used by registerObserver and e().
     */
    public final A_2 database;
    public final RoomSQLiteQuery query;
    /**
     * Counting over the wrapped query as a subquery gives the number of rows that query yields,
     * whatever its own columns or grouping. Example: SELECT * FROM entries WHERE feedId = ?
     * becomes SELECT COUNT(*) FROM ( SELECT * FROM entries WHERE feedId = ? ), with the same
     * single placeholder.
     */
    public final String countSql;
    /**
     * Selecting * from the subquery keeps the wrapped query's column order, which the fixed
     * indexes in convertRows cases 0 to 4 depend on.
     */
    public final String pageSql;
    /**
     * Guards registerObserver so that its registration block runs at most once per instance, even
     * when several threads call it at the same time.
     */
    public final AtomicBoolean observerRegistered;
    public final E_2 observer;
    /**
     * convertRows maps kinds 0 to 3 to EntryRow, 4 to SavedPost and 5 to SearchItem; 6 and every
     * other value map to VideoItem.
     */
    public final int kind;

    /**
     * The tables array is handed to the observer as given, and registration is attempted before
     * the constructor returns.
     */
    public CursorPositionalDataSource(A_2 database, RoomSQLiteQuery query, String[] tables, int kind) {
        super(1);
        this.kind = kind;
        // The flag must be set before registerObserver runs at the end of the constructor, because
        // that method calls compareAndSet on it.
        this.observerRegistered = new AtomicBoolean(false);
        this.database = database;
        this.query = query;
        this.countSql = "SELECT COUNT(*) FROM ( " + query.getSql() + " )";
        this.pageSql = "SELECT * FROM ( " + query.getSql() + " ) LIMIT ? OFFSET ?";
        // The observer is assigned before registerObserver because that method reads this field.
        this.observer = new E_2(this, tables);
        registerObserver();
    }

    /**
     * Reads every remaining row of cursor from its current position and creates one object per
     * row, so an empty cursor gives an empty list. The cursor is neither rewound nor closed here;
     * both callers in f close it.
     */
    public final ArrayList convertRows(Cursor cursor) {
        switch (this.kind) {
            // Cases 0 to 3 are identical and read by fixed index, so the query must yield columns
            // in this order: id, feedId, title, url, description, timeMillis, author, imageUrl,
            // content, seen, saved, tags, viewCount, likeCount, commentCount, shareCount.
            case 0: {
                Cursor rows = cursor;
                ArrayList list = new ArrayList();
                while (rows.moveToNext()) {
                    cache.EntryRow post = new cache.EntryRow();
                    // Integer columns are read as long and narrowed to int, so a stored value
                    // outside the int range wraps; for example, 2147483648 becomes -2147483648.
                    post.id = (int) rows.getLong(0);
                    post.feedId = (int) rows.getLong(1);

                    // Text columns are checked with isNull first so that a SQL NULL becomes a Java
                    // null. The numeric columns get no such check.
                    if (rows.isNull(2)) {
                        post.title = null;
                    } else {
                        post.title = cursor.getString(2);
                    }
                    if (rows.isNull(3)) {
                        post.url = null;
                    } else {
                        post.url = cursor.getString(3);
                    }
                    if (rows.isNull(4)) {
                        post.description = null;
                    } else {
                        post.description = cursor.getString(4);
                    }

                    // timeMillis stays a long, unlike the other numeric fields.
                    post.timeMillis = rows.getLong(5);

                    if (rows.isNull(6)) {
                        post.author = null;
                    } else {
                        post.author = cursor.getString(6);
                    }
                    if (rows.isNull(7)) {
                        post.imageUrl = null;
                    } else {
                        post.imageUrl = cursor.getString(7);
                    }
                    if (rows.isNull(8)) {
                        post.content = null;
                    } else {
                        post.content = cursor.getString(8);
                    }
                    post.seen = (int) rows.getLong(9);
                    post.saved = (int) rows.getLong(10);
                    if (rows.isNull(11)) {
                        post.tags = null;
                    } else {
                        post.tags = cursor.getString(11);
                    }
                    post.viewCount = (int) rows.getLong(12);
                    post.likeCount = (int) rows.getLong(13);
                    post.commentCount = (int) rows.getLong(14);
                    post.shareCount = (int) rows.getLong(15);
                    list.add(post);
                }
                return list;
            }
            // Same mapping as case 0. The factory pairs this kind with both the entries and feed
            // tables.
            case 1: {
                Cursor rows = cursor;
                ArrayList list = new ArrayList();
                while (rows.moveToNext()) {
                    cache.EntryRow post = new cache.EntryRow();
                    post.id = (int) rows.getLong(0);
                    post.feedId = (int) rows.getLong(1);

                    if (rows.isNull(2)) {
                        post.title = null;
                    } else {
                        post.title = cursor.getString(2);
                    }
                    if (rows.isNull(3)) {
                        post.url = null;
                    } else {
                        post.url = cursor.getString(3);
                    }
                    if (rows.isNull(4)) {
                        post.description = null;
                    } else {
                        post.description = cursor.getString(4);
                    }

                    post.timeMillis = rows.getLong(5);

                    if (rows.isNull(6)) {
                        post.author = null;
                    } else {
                        post.author = cursor.getString(6);
                    }
                    if (rows.isNull(7)) {
                        post.imageUrl = null;
                    } else {
                        post.imageUrl = cursor.getString(7);
                    }
                    if (rows.isNull(8)) {
                        post.content = null;
                    } else {
                        post.content = cursor.getString(8);
                    }
                    post.seen = (int) rows.getLong(9);
                    post.saved = (int) rows.getLong(10);
                    if (rows.isNull(11)) {
                        post.tags = null;
                    } else {
                        post.tags = cursor.getString(11);
                    }
                    post.viewCount = (int) rows.getLong(12);
                    post.likeCount = (int) rows.getLong(13);
                    post.commentCount = (int) rows.getLong(14);
                    post.shareCount = (int) rows.getLong(15);
                    list.add(post);
                }
                return list;
            }
            // Same mapping as cases 0 and 1, column for column.
            case 2: {
                Cursor rows = cursor;
                ArrayList list = new ArrayList();
                while (rows.moveToNext()) {
                    cache.EntryRow post = new cache.EntryRow();
                    post.id = (int) rows.getLong(0);
                    post.feedId = (int) rows.getLong(1);
                    if (rows.isNull(2)) {
                        post.title = null;
                    } else {
                        post.title = cursor.getString(2);
                    }
                    if (rows.isNull(3)) {
                        post.url = null;
                    } else {
                        post.url = cursor.getString(3);
                    }
                    if (rows.isNull(4)) {
                        post.description = null;
                    } else {
                        post.description = cursor.getString(4);
                    }
                    post.timeMillis = rows.getLong(5);
                    if (rows.isNull(6)) {
                        post.author = null;
                    } else {
                        post.author = cursor.getString(6);
                    }
                    if (rows.isNull(7)) {
                        post.imageUrl = null;
                    } else {
                        post.imageUrl = cursor.getString(7);
                    }
                    if (rows.isNull(8)) {
                        post.content = null;
                    } else {
                        post.content = cursor.getString(8);
                    }
                    post.seen = (int) rows.getLong(9);
                    post.saved = (int) rows.getLong(10);

                    if (rows.isNull(11)) {
                        post.tags = null;
                    } else {
                        post.tags = cursor.getString(11);
                    }
                    post.viewCount = (int) rows.getLong(12);
                    post.likeCount = (int) rows.getLong(13);
                    post.commentCount = (int) rows.getLong(14);
                    post.shareCount = (int) rows.getLong(15);
                    list.add(post);
                }
                return list;
            }
            // Same mapping again; the factory's default case produces this kind.
            case 3: {
                Cursor rows = cursor;
                ArrayList list = new ArrayList();
                while (rows.moveToNext()) {
                    cache.EntryRow post = new cache.EntryRow();
                    post.id = (int) rows.getLong(0);
                    post.feedId = (int) rows.getLong(1);
                    if (rows.isNull(2)) {
                        post.title = null;
                    } else {
                        post.title = cursor.getString(2);
                    }
                    if (rows.isNull(3)) {
                        post.url = null;
                    } else {
                        post.url = cursor.getString(3);
                    }
                    if (rows.isNull(4)) {
                        post.description = null;
                    } else {
                        post.description = cursor.getString(4);
                    }
                    post.timeMillis = rows.getLong(5);
                    if (rows.isNull(6)) {
                        post.author = null;
                    } else {
                        post.author = cursor.getString(6);
                    }
                    if (rows.isNull(7)) {
                        post.imageUrl = null;
                    } else {
                        post.imageUrl = cursor.getString(7);
                    }
                    if (rows.isNull(8)) {
                        post.content = null;
                    } else {
                        post.content = cursor.getString(8);
                    }
                    post.seen = (int) rows.getLong(9);
                    post.saved = (int) rows.getLong(10);

                    if (rows.isNull(11)) {
                        post.tags = null;
                    } else {
                        post.tags = cursor.getString(11);
                    }
                    post.viewCount = (int) rows.getLong(12);
                    post.likeCount = (int) rows.getLong(13);
                    post.commentCount = (int) rows.getLong(14);
                    post.shareCount = (int) rows.getLong(15);
                    list.add(post);
                }
                return list;
            }
            // Reads SavedPost rows by fixed index, in a different order from the EntryRow cases.
            // tags sits at 4, before description, and timeMillis at 6. author and imageUrl move to
            // 7 and 8, there is no content column, and index 15 holds savedMillis.
            case 4: {
                Cursor rows = cursor;
                ArrayList list = new ArrayList();
                while (rows.moveToNext()) {
                    cache.SavedPost user = new cache.SavedPost();
                    user.id = (int) rows.getLong(0);
                    user.feedId = (int) rows.getLong(1);
                    if (rows.isNull(2)) {
                        user.title = null;
                    } else {
                        user.title = cursor.getString(2);
                    }
                    if (rows.isNull(3)) {
                        user.url = null;
                    } else {
                        user.url = cursor.getString(3);
                    }
                    if (rows.isNull(4)) {
                        user.tags = null;
                    } else {
                        user.tags = cursor.getString(4);
                    }
                    if (rows.isNull(5)) {
                        user.description = null;
                    } else {
                        user.description = cursor.getString(5);
                    }
                    // timeMillis here and savedMillis at index 15 are kept as long; the other
                    // numbers are narrowed to int.
                    user.timeMillis = rows.getLong(6);
                    if (rows.isNull(7)) {
                        user.author = null;
                    } else {
                        user.author = cursor.getString(7);
                    }
                    if (rows.isNull(8)) {
                        user.imageUrl = null;
                    } else {
                        user.imageUrl = cursor.getString(8);
                    }
                    user.seen = (int) rows.getLong(9);
                    user.saved = (int) rows.getLong(10);
                    user.viewCount = (int) rows.getLong(11);
                    user.likeCount = (int) rows.getLong(12);
                    user.commentCount = (int) rows.getLong(13);
                    user.shareCount = (int) rows.getLong(14);
                    user.savedMillis = rows.getLong(15);
                    list.add(user);
                }
                return list;
            }
            // From here on, columns are looked up by name once per call, before the loop.
            // getColumnIndexOrThrow throws at once if a named column is absent, so these kinds
            // accept any column order but not a missing column.
            case 5: {
                Cursor rows = cursor;
                int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int channelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
                int channelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int dateMillisColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateMillis");
                int isLiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLive");
                int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int viewsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                int thumbUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbUrl");
                int metadataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
                ArrayList list = new ArrayList();

                while (rows.moveToNext()) {
                    app.model.SearchItem item = new app.model.SearchItem();
                    if (rows.isNull(videoIdColumn)) {
                        item.videoId = null;
                    } else {
                        item.videoId = cursor.getString(videoIdColumn);
                    }
                    if (rows.isNull(titleColumn)) {
                        item.title = null;
                    } else {
                        item.title = cursor.getString(titleColumn);
                    }
                    if (rows.isNull(channelColumn)) {
                        item.channel = null;
                    } else {
                        item.channel = cursor.getString(channelColumn);
                    }
                    if (rows.isNull(channelIdColumn)) {
                        item.channelId = null;
                    } else {
                        item.channelId = cursor.getString(channelIdColumn);
                    }
                    if (rows.isNull(dateColumn)) {
                        item.date = null;
                    } else {
                        item.date = cursor.getString(dateColumn);
                    }
                    // dateMillis and isLive have no isNull check, and isLive is narrowed to int.
                    item.dateMillis = rows.getLong(dateMillisColumn);
                    item.isLive = (int) rows.getLong(isLiveColumn);
                    if (rows.isNull(durationColumn)) {
                        item.duration = null;
                    } else {
                        item.duration = cursor.getString(durationColumn);
                    }
                    if (rows.isNull(viewsColumn)) {
                        item.views = null;
                    } else {
                        item.views = cursor.getString(viewsColumn);
                    }
                    if (rows.isNull(thumbUrlColumn)) {
                        item.thumbUrl = null;
                    } else {
                        item.thumbUrl = cursor.getString(thumbUrlColumn);
                    }
                    if (rows.isNull(metadataColumn)) {
                        item.metadata = null;
                    } else {
                        item.metadata = cursor.getString(metadataColumn);
                    }
                    list.add(item);
                }
                return list;
            }
            // Same lookups as case 5, plus the id and kindId columns, mapped into VideoItem
            // instead of SearchItem.
            case 6: {
                Cursor rows = cursor;
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int kindIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "kindId");
                int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int channelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
                int channelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int dateMillisColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateMillis");
                int isLiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLive");
                int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int viewsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                int thumbUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbUrl");
                int metadataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
                ArrayList list = new ArrayList();
                while (rows.moveToNext()) {
                    videos.VideoItem item = new videos.VideoItem();
                    item.id = (int) rows.getLong(idColumn);
                    item.kindId = (int) rows.getLong(kindIdColumn);
                    if (rows.isNull(videoIdColumn)) {
                        item.videoId = null;
                    } else {
                        item.videoId = cursor.getString(videoIdColumn);
                    }
                    if (rows.isNull(titleColumn)) {
                        item.title = null;
                    } else {
                        item.title = cursor.getString(titleColumn);
                    }
                    if (rows.isNull(channelColumn)) {
                        item.channel = null;
                    } else {
                        item.channel = cursor.getString(channelColumn);
                    }
                    if (rows.isNull(channelIdColumn)) {
                        item.channelId = null;
                    } else {
                        item.channelId = cursor.getString(channelIdColumn);
                    }
                    if (rows.isNull(dateColumn)) {
                        item.date = null;
                    } else {
                        item.date = cursor.getString(dateColumn);
                    }
                    item.dateMillis = rows.getLong(dateMillisColumn);
                    item.isLive = (int) rows.getLong(isLiveColumn);
                    if (rows.isNull(durationColumn)) {
                        item.duration = null;
                    } else {
                        item.duration = cursor.getString(durationColumn);
                    }
                    if (rows.isNull(viewsColumn)) {
                        item.views = null;
                    } else {
                        item.views = cursor.getString(viewsColumn);
                    }
                    if (rows.isNull(thumbUrlColumn)) {
                        item.thumbUrl = null;
                    } else {
                        item.thumbUrl = cursor.getString(thumbUrlColumn);
                    }
                    if (rows.isNull(metadataColumn)) {
                        item.metadata = null;
                    } else {
                        item.metadata = cursor.getString(metadataColumn);
                    }
                    list.add(item);
                }
                return list;
            }
            // Every kind not listed above, negative values included, lands here with exactly the
            // same mapping as case 6.
            default: {
                Cursor rows = cursor;
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int kindIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "kindId");
                int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int channelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
                int channelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int dateMillisColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateMillis");
                int isLiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLive");
                int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int viewsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "views");
                int thumbUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbUrl");
                int metadataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
                ArrayList list = new ArrayList();
                while (rows.moveToNext()) {
                    videos.VideoItem item = new videos.VideoItem();
                    item.id = (int) rows.getLong(idColumn);
                    item.kindId = (int) rows.getLong(kindIdColumn);
                    if (rows.isNull(videoIdColumn)) {
                        item.videoId = null;
                    } else {
                        item.videoId = cursor.getString(videoIdColumn);
                    }
                    if (rows.isNull(titleColumn)) {
                        item.title = null;
                    } else {
                        item.title = cursor.getString(titleColumn);
                    }
                    if (rows.isNull(channelColumn)) {
                        item.channel = null;
                    } else {
                        item.channel = cursor.getString(channelColumn);
                    }
                    if (rows.isNull(channelIdColumn)) {
                        item.channelId = null;
                    } else {
                        item.channelId = cursor.getString(channelIdColumn);
                    }
                    if (rows.isNull(dateColumn)) {
                        item.date = null;
                    } else {
                        item.date = cursor.getString(dateColumn);
                    }
                    item.dateMillis = rows.getLong(dateMillisColumn);
                    item.isLive = (int) rows.getLong(isLiveColumn);
                    if (rows.isNull(durationColumn)) {
                        item.duration = null;
                    } else {
                        item.duration = cursor.getString(durationColumn);
                    }
                    if (rows.isNull(viewsColumn)) {
                        item.views = null;
                    } else {
                        item.views = cursor.getString(viewsColumn);
                    }
                    if (rows.isNull(thumbUrlColumn)) {
                        item.thumbUrl = null;
                    } else {
                        item.thumbUrl = cursor.getString(thumbUrlColumn);
                    }
                    if (rows.isNull(metadataColumn)) {
                        item.metadata = null;
                    } else {
                        item.metadata = cursor.getString(metadataColumn);
                    }
                    list.add(item);
                }
                return list;
            }
        }
    }

    /**
     * Returns the row count of the wrapped query under its current arguments. The cursor is closed
     * and the count query released in finally, whether the read succeeds or throws.
     */
    public final int countItems() {
        // After the first compareAndSet has set the flag, this call does nothing.
        registerObserver();
        RoomSQLiteQuery query = this.query;
        // countSql adds no placeholders of its own, so the same argument count as the wrapped
        // query is requested.
        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire(this.countSql, query.getArgCount());
        // Copies the bound values of the wrapped query so the subquery's placeholders receive the
        // same arguments.
        countQuery.copyArgumentsFrom(query);
        A_2 database = this.database;
        Cursor cursor = database.r(countQuery);
        try {
            // A cursor with no row yields 0 rather than an error.
            if (!cursor.moveToFirst()) {
                return 0;
            }
            return cursor.getInt(0);
        } finally {
            cursor.close();
            countQuery.release();
        }
    }

    /**
     * Two slots are requested beyond the query's argument count because pageSql adds two
     * placeholders after all of the wrapped query's placeholders.
     */
    public final RoomSQLiteQuery buildPageQuery(int offset, int limit) {
        RoomSQLiteQuery query = this.query;
        RoomSQLiteQuery pageQuery = RoomSQLiteQuery.acquire(this.pageSql, query.getArgCount() + 2);
        // Bind positions are 1-based. Example: a wrapped query with 2 arguments gets 4 slots;
        // copyArgumentsFrom fills slots 1 and 2, then limit goes in slot 3 and offset in slot 4.
        pageQuery.copyArgumentsFrom(query);
        // Order matters: the next-to-last slot is LIMIT and the last is OFFSET, matching pageSql.
        // Swapping them would read the wrong rows.
        pageQuery.bindLong(pageQuery.getArgCount() - 1, limit);
        pageQuery.bindLong(pageQuery.getArgCount(), offset);
        // Ownership passes to the caller; both callers in f release it in a finally block.
        return pageQuery;
    }

    /**
     * Attempts to register this.observer with the database's tracker at most once per instance.
     * The flag is set before the attempt, so later calls do not retry, even if tracker.a returns
     * false or throws. Only a true result from tracker.a leads to the V1.i task with last argument
     * 0 being passed to the static p call.
     */
    public final void registerObserver() {
        if (observerRegistered.compareAndSet(false, true)) {
            V1.k_2 tracker = this.database.j();
            E_2 observer = this.observer;
            if (tracker.a(new W_2(tracker, observer))) {
                com.facebook.internal.k_2.p(new V1.i(tracker, null, 0));
            }
        }
    }

    @Override
    public final Object b(Object obj) {
        // Any call throws: items of this source are addressed by position, never by a key taken
        // from the item.
        throw new IllegalStateException("Cannot get key by item in positionalDataSource");
    }

    /**
     * Each check first retries registerObserver, then passes a V1.i task with last argument 1 to
     * the same static p call, and finally returns field e of this.b cast to p_2. f treats a true
     * result as the signal to discard the rows it just read.
     */
    @Override
    public final boolean e() {
        registerObserver();
        V1.k_2 tracker = this.database.j();
        com.facebook.internal.k_2.p(new V1.i(tracker, null, 1));
        return ((p_2) this.b).e;
    }

    @Override
    public final Object f(q_2 params, A2.i continuation) {
        // Paging parameters come from params: c is the load type, d the key (a position or null),
        // b the page size and a the requested load size. REFRESH reads a count and an aligned
        // window inside a transaction. PREPEND reads one page upward from the key, and every other
        // type reads one page downward.
        z_2 loadType = (z_2) params.c;
        Object key = params.d;
        int pageSize = params.b;
        if (loadType == z_2.REFRESH) {
            int loadSize = params.a;
            int startPosition;
            // With a key, the load size is rounded down to whole pages but kept at two pages or
            // more, and the window is centred on the key, aligned down to a page and clamped at 0.
            // Example: loadSize 60, pageSize 20, key 100 gives a load size of 3 × 20 = 60 and a
            // start of (100 − 30) / 20 × 20 = 60. Key 10 gives (10 − 30) / 20 × 20 = −20, clamped
            // to 0.
            if (key != null) {
                int initialPosition = ((Number) key).intValue();
                loadSize = Math.max(loadSize / pageSize, 2) * pageSize;
                startPosition = Math.max(0, (initialPosition - loadSize / 2) / pageSize * pageSize);
            } else {
                // Without a key the load starts at 0, and loadSize is used as given rather than
                // rounded to a page multiple.
                startPosition = 0;
            }
            // These checks run before any database work, so a bad value throws
            // IllegalStateException before a transaction is opened.
            if (startPosition < 0) {
                String s = "invalid start position: " + startPosition;
                throw new IllegalStateException(s.toString());
            }
            if (loadSize < 0) {
                String s = "invalid load size: " + loadSize;
                throw new IllegalStateException(s.toString());
            }
            if (pageSize < 0) {
                String s = "invalid page size: " + pageSize;
                throw new IllegalStateException(s.toString());
            }

            // resultContinuation wraps the caller's continuation. The page is handed over through
            // its resumeWith, and f returns its r() value.
            W9.h_2 resultContinuation = new W9.h_2(1, L4.b_2.e(continuation));
            resultContinuation.s();
            registerObserver();
            // Stays empty when the count is 0. That case yields a page at position 0 with no
            // previous key, no next key and zero items after.
            List list = Collections.EMPTY_LIST;
            A_2 database = this.database;
            // The count and the page are read inside one transaction (c() begins it, g() ends it).
            // t() marks it successful only when the count is nonzero and conversion finished. g()
            // runs in every case, after the cursor is closed.
            database.c();
            int position = 0;
            int totalCount;
            // Both start as null so that the finally block closes and releases only what was
            // actually created, whether the count was 0 or a step threw.
            RoomSQLiteQuery pageQuery = null;
            Cursor cursor = null;
            // Count and page read in the same transaction
            try {
                totalCount = countItems();
                if (totalCount != 0) {
                    // The window is clamped so it does not start past the last full window.
                    // Example: totalCount 200, loadSize 60, pageSize 20, start 60 gives a bound of
                    // (200 − 60 + 19) / 20 × 20 = 140, and min(140, 60) = 60, so position is 60
                    // and the limit is min(140, 60) = 60. With totalCount 50 the bound is (50 − 60
                    // + 19) / 20 × 20 = 0, so position is 0 and the limit is 50.
                    int alignedStart = startPosition / pageSize * pageSize;
                    position = Math.max(0, Math.min((totalCount - loadSize + pageSize - 1) / pageSize * pageSize, alignedStart));
                    pageQuery = this.buildPageQuery(position, Math.min(totalCount - position, loadSize));
                    cursor = database.r(pageQuery);
                    list = this.convertRows(cursor);
                    database.t();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.g();
                // The page query is released last, after the transaction is ended. It is null when
                // the count was 0 or an earlier step threw.
                if (pageQuery != null) {
                    pageQuery.release();
                }
            }

            // When e() returns true, the rows just read are dropped and an empty page with zero
            // counts is delivered instead.
            if (this.e()) {
                resultContinuation.resumeWith(new j_2(CollectionsKt.emptyList(), null, null, 0, 0));
            } else {
                // Continuing the example, 60 rows at position 60 of 200 give end 120, itemsAfter
                // 80, previous key 60 and next key 120. At position 0 the previous key is null,
                // and when end equals totalCount the next key is null.
                int end = list.size() + position;
                int itemsAfter = totalCount - list.size() - position;
                j_2 page = new j_2(list, position == 0 ? null : Integer.valueOf(position), end != totalCount ? Integer.valueOf(end) : null, position, itemsAfter);
                // Here both values come from a real count; Integer.MIN_VALUE is what the prepend
                // and append path passes when counts are unknown.
                if (position == Integer.MIN_VALUE || itemsAfter == Integer.MIN_VALUE) {
                    throw new IllegalStateException("Placeholders requested, but totalCount not provided. Please call the three-parameter onResult method, or disable placeholders in the PagedList.Config");
                }
                // A partial page is allowed only at the end. With 50 rows at position 0 of 200,
                // itemsAfter is 150 and 50 % 20 ≠ 0, so this throws. With 50 rows of 50,
                // itemsAfter is 0 and the check passes.
                if (itemsAfter > 0 && list.size() % pageSize != 0) {
                    int size = list.size() + position + itemsAfter;
                    throw new IllegalArgumentException("PositionalDataSource requires initial load size to be a multiple of page size to support internal tiling. loadSize " + list.size() + ", position " + position + ", totalCount " + size + ", pageSize " + pageSize);
                }
                // Both candidates in the clamp above are multiples of pageSize, and so is 0.
                if (position % pageSize != 0) {
                    throw new IllegalArgumentException("Initial load must be pageSize aligned.Position = " + position + ", pageSize = " + pageSize);
                }
                resultContinuation.resumeWith(page);
            }
            return resultContinuation.r();
        }
        // Both PREPEND and APPEND need a key: a null key fails here with NullPointerException when
        // intValue is called.
        int start = ((Number) key).intValue();
        int count;
        // Prepend reads the page that ends just before the key, shortened near the top. Example:
        // key 60 with pageSize 20 reads rows 40 to 59; key 10 reads rows 0 to 9 with a count of
        // 10.
        if (loadType == z_2.PREPEND) {
            int min = Math.min(pageSize, start);
            start -= min;
            count = min;
        } else {
            // Any other load type reads pageSize rows starting at the key.
            count = pageSize;
        }
        W9.h_2 resultContinuation = new W9.h_2(1, L4.b_2.e(continuation));
        resultContinuation.s();
        RoomSQLiteQuery pageQuery = this.buildPageQuery(start, count);

        A_2 database = this.database;
        // Unlike refresh, this read takes no count and runs outside a transaction, so no placeholder
        // counts are known for the result.
        Cursor cursor = database.r(pageQuery);
        List rows;
        try {
            // The cursor is closed and the page query released in finally, even if conversion
            // throws.
            rows = this.convertRows(cursor);
        } finally {
            cursor.close();
            pageQuery.release();
        }
        // A start of 0 means nothing lies before this page, so the previous key is null. After a
        // prepend from key 10 the start is 0, and paging upward stops.
        Object prevKey = start != 0 ? Integer.valueOf(start) : null;
        if (this.e()) {
            resultContinuation.resumeWith(new j_2(CollectionsKt.emptyList(), null, null, 0, 0));
        } else {
            // The next key is always set, to start plus the number of rows read. For example, key
            // 120 with 20 rows gives 140, and an append that returns 0 rows gives the same key
            // back. Integer.MIN_VALUE fills both count slots.
            resultContinuation.resumeWith(new j_2(rows, prevKey, Integer.valueOf(rows.size() + start), Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
        return resultContinuation.r();
    }
}
