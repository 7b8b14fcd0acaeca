// Stand-in for an androidx.webkit feature flag internal: the feature is never supported.
package u2;

public class k_2 {
    public static final k_2 i = new k_2();

    public boolean b() {
        return false;
    }
}
