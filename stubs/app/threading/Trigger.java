// Stand-in for a library-internal callback fired through a weak reference by the copied
// app/version/TaggedDelegate.
package app.threading;

public interface Trigger {
    void fire();
}
