// Stand-in for a Google Play services internal used by the client-telemetry API copy (TelemetryLoggingOptions).
package J4;

public class o_2 {
    public String b;
}
