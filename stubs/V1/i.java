// Stand-in for Room's invalidation-refresh block: kind 0 refreshes the tracker in the background
// (after an observer is added), kind 1 refreshes it on the calling (worker) thread.
package V1;

public class i implements Runnable {
    private final k_2 tracker;
    private final int kind;

    public i(k_2 tracker, Object continuation, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            tracker.tracker.refreshVersionsAsync();
        } else {
            tracker.tracker.refreshVersionsSync();
        }
    }
}
