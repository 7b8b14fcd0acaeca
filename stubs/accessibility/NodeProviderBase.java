// Stand-in for androidx.core's accessibility node provider, built by the copied
// app/version/TaggedDelegate.
package accessibility;

public class NodeProviderBase {
    public final Object compat;

    public NodeProviderBase(Object compat) {
        this.compat = compat;
    }
}
