// Stand-in for the Facebook SDK's crash-shield handler: nothing is ever marked as crashing.
package I3;

public final class a_2 {
    public static boolean b(Object o) {
        return false;
    }

    public static void a(Object o, Throwable e) {
    }
}
