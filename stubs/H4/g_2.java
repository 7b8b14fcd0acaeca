// Stand-in for a Google Play services internal used by the client-telemetry API copy (GoogleApi.Settings).
package H4;

public class g_2 {
}
