// Stand-in for the paging library's invalidate-callback tracker: e is true once the source was
// invalidated.
package K1;

public class p_2 {
    public volatile boolean e;

    public void a() {
        // Only sets the flag; paging also runs registered invalidation callbacks.
        e = true;
    }
}
