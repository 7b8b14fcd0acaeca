// Stand-in for a Google Play services internal used by the client-telemetry API copy (Api.ClientKey).
package H4;

public class d_2 {
}
