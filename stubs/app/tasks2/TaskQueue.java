// Stand-in for an SDK-internal thread bookkeeping queue.
package app.tasks2;

public class TaskQueue {
    public void setFlag(String name, Boolean flag) {
    }
}
