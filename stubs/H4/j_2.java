// Stand-in for a Google Play services internal used by the client-telemetry API copy (OnConnectionFailedListener).
package H4;

public interface j_2 {
}
