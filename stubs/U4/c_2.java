// Stand-in for a Google Play services internal used by the client-telemetry API copy (telemetry feature list).
package U4;

import G4.d_2;

public final class c_2 {
    public static final d_2 a = new d_2();
    public static final d_2[] b = {a};
}
