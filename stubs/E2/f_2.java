// Stand-in for an androidx.webkit thread-check internal.
package E2;

public final class f_2 {
    public static void i() {
    }
}
