// Stand-in for androidx.core's accessibility node info holder named by the copied
// app/version/TaggedDelegate.
package accessibility;

public class NodeInfo {
}
