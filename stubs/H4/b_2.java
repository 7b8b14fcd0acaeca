// Stand-in for a Google Play services internal used by the client-telemetry API copy (Api.ApiOptions).
package H4;

public interface b_2 {
}
