// Stands in for Room's blocking DAO runner (androidx.room.util.DBUtil) under the name the search
// screen calls: runBlocking(db, readOnly, inTransaction, task) runs the task, in a transaction when asked.
package app.room;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class RoomUtil {
    /**
     * Ignores readOnly, which Room's own runner uses to choose a read-only connection.
     */
    public static <T> T runBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction, Callable<T> task) {
        try {
            return inTransaction ? db.runInTransaction(task) : task.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
