// Stand-in for a Room-generated insert body (kind 0: entries). The generated code is not kept, so
// running it reports that.
package app.paging2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertEntriesCall implements Callable<Object> {
    public final EntryDao dao;
    public final List rows;
    public final int kind;

    public InsertEntriesCall(EntryDao dao, List rows, int kind) {
        this.dao = dao;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public Object call() {
        throw new UnsupportedOperationException("Room-generated query body not kept in this build (nothing starts this BackgroundTask2 case; the screens use the DAO methods)");
    }
}
