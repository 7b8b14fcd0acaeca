// Stand-in for a library-internal tagged callback registered by the copied app/version/TaggedDelegate.
package callbacks;

public class TaggedCallback {
    public final int tag;
    public final Object target;

    public TaggedCallback(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }
}
