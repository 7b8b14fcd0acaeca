// Stand-in for Play in-app review's "request review flow" call. Only reached with a service
// connection, which the review stand-in never has; it fails the task if it is ever run.
package inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewTaskCallback extends K5.d_2 {
    public final TaskCompletionSource task;

    public ReviewTaskCallback(ReviewManager manager, TaskCompletionSource parentTask, TaskCompletionSource task) {
        super(manager, null);
        this.task = task;
    }

    @Override
    public void run() {
        task.trySetException(new IllegalStateException("Review service unavailable"));
    }
}
