// Stand-in for a Play services binder helper whose flag the copied app/version/TaggedDelegate reads.
package binder;

public final class BinderSupport {
    public static int initFlag;

    private BinderSupport() {
    }
}
