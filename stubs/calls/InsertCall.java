// Stand-in for a Room-generated insert body (kind 2: one cached search row). The generated code is
// not kept, so running it reports that.
package calls;

import java.util.concurrent.Callable;

public final class InsertCall implements Callable<Object> {
    public final Object dao;
    public final int kind;
    public final Object row;

    public InsertCall(Object dao, int kind, Object row) {
        this.dao = dao;
        this.kind = kind;
        this.row = row;
    }

    @Override
    public Object call() {
        throw new UnsupportedOperationException("Room-generated query body not kept in this build (nothing starts this BackgroundTask2 case; the screens use the DAO methods)");
    }
}
