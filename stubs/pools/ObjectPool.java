// Stand-in for a library-internal object pool type named by the copied app/version/TaggedDelegate.
package pools;

public interface ObjectPool {
}
