// Stand-in for Room's DBUtil.performBlocking: runs a generated query body, inside a transaction
// when asked.
package storage;

import core.SqlDatabase;

import java.util.concurrent.Callable;

public final class DbRunner {
    private DbRunner() {
    }

    public static Object perform(SqlDatabase db, boolean readOnly, boolean inTransaction, Callable<?> body) throws Exception {
        if (!inTransaction) {
            return body.call();
        }
        // The readOnly flag is never read here, whereas Room uses it to pick a read or write
        // connection.
        db.c();
        try {
            Object result = body.call();
            db.t();
            return result;
        } finally {
            db.g();
        }
    }
}
