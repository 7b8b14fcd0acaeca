// Stand-in for a library-internal job listener type named by the copied app/version/TaggedDelegate.
package jobs;

public interface JobListener {
}
