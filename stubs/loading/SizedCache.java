// Stand-in for a Glide internal (ModelCache).
package loading;

public class SizedCache {
    public final long maxSize;

    public SizedCache(int kind, long maxSize) {
        this.maxSize = maxSize;
    }
}
