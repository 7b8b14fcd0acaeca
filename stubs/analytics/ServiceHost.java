// Stand-in for an analytics SDK internal (service host holding a clock) read by the copied
// app/version/TaggedDelegate.
package analytics;

public class ServiceHost {
    public Object clock = new Object();
}
