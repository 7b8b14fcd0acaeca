// Stand-in for a library-internal engine built from executors, listeners and a pool by the copied
// app/version/TaggedDelegate.
package jobs;

import executors.TaskExecutor;
import pools.ObjectPool;

public class ContentFragment {
    public final TaskExecutor[] executors;
    public final JobListener[] listeners;
    public final ObjectPool pool;

    public ContentFragment(TaskExecutor first, TaskExecutor second, TaskExecutor third, TaskExecutor fourth,
            JobListener listener, JobListener otherListener, ObjectPool pool) {
        this.executors = new TaskExecutor[]{first, second, third, fourth};
        this.listeners = new JobListener[]{listener, otherListener};
        this.pool = pool;
    }
}
