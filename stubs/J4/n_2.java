// Stand-in for a Google Play services internal used by the client-telemetry API copy (TelemetryData).
package J4;

public class n_2 {
}
