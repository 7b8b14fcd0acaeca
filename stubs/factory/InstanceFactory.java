// Stand-in for a library-internal instance factory implemented by the copied app/version/TaggedDelegate.
package factory;

public interface InstanceFactory {
    Object create();
}
