// Stand-in for a Google Play services internal used by the client-telemetry API copy (Api).
package H4;

public class e_2 {
    public final String name;

    /**
     * Ignores clientBuilder and clientKey, which Play services' Api null-checks.
     */
    public e_2(String name, Object clientBuilder, d_2 clientKey) {
        this.name = name;
    }
}
