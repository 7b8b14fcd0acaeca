// Stand-in for a Google Play services internal used by the client-telemetry API copy (TaskApiCall and its builder).
package E5;

public class h_2 {
    public boolean b;
    public int c;
    public Object d;
    public Object e;

    public h_2() {
    }

    public h_2(h_2 builder, G4.d_2[] features, boolean autoResolve, int methodKey) {
        this.d = builder.d;
        this.e = features;
        this.b = autoResolve;
        this.c = methodKey;
    }
}
