// Stand-in for a library-internal executor type named by the copied app/version/TaggedDelegate.
package executors;

public interface TaskExecutor {
}
