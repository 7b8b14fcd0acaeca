// Stand-in for an androidx.webkit glue-communicator internal.
package u2;

public class l {
    public static final l a = new l();

    public void o(Object config, Object callback) {
    }
}
