// Stand-in for a library-internal holder of seven values read by the copied app/version/TaggedDelegate.
package compat;

public class ObjectSlots {
    public Object first, second, third, fourth, fifth, sixth, seventh;
}
