// Stand-in for a Google Play services internal used by the client-telemetry API copy (a method-call holder).
package I6;

public class c_2 {
    public final int kind;
    public final Object value;

    public c_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
