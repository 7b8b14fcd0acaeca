// Stand-in for a Google Play services internal used by the client-telemetry API copy (Api.AbstractClientBuilder for the telemetry client).
package telemetry.client;

public class TelemetryClientBuilder {
    public final int kind;

    public TelemetryClientBuilder(int kind) {
        this.kind = kind;
    }
}
