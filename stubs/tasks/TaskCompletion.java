// Stand-in for Play services' TaskCompletionSource as the copied app/version/TaggedDelegate calls it.
package tasks;

public class TaskCompletion {
    public Object result;

    public void setResult(Object result) {
        this.result = result;
    }
}
