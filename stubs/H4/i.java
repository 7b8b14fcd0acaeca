// Stand-in for a Google Play services internal used by the client-telemetry API copy (ConnectionCallbacks).
package H4;

public interface i {
}
