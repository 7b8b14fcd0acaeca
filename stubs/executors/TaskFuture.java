// Stand-in for Firebase's delegating scheduled future.
package executors;

public interface TaskFuture {
    boolean set(Object value);

    boolean setException(Throwable error);
}
