// Stand-in for androidx.core's API 26 accessibility node provider, built by the copied
// app/version/TaggedDelegate.
package accessibility;

public class NodeProviderApi26 extends NodeProviderBase {
    public NodeProviderApi26(Object compat) {
        super(compat);
    }
}
