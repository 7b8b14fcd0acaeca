// Stand-in for the Facebook SDK's login state: nobody is logged in.
package y3;

public final class d_2 {
    public static boolean k() {
        return false;
    }
}
