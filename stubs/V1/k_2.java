// Stand-in for Room's InvalidationTracker under the short name the paging-source copy uses: wraps
// the served tracker. a(observer) adds the observer and says whether it was added.
package V1;

import androidx.room.InvalidationTracker;

public class k_2 {
    public final InvalidationTracker tracker;

    public k_2(InvalidationTracker tracker) {
        this.tracker = tracker;
    }

    public boolean a(W_2 observer) {
        tracker.addObserver(observer);
        // True even for an observer Room already holds.
        return true;
    }
}
