// Stand-in for a Google Play services internal used by the client-telemetry API copy (Feature).
package G4;

public class d_2 {
}
