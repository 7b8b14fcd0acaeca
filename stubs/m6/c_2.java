// Stand-in for a Google Play services internal used by the client-telemetry API copy (ClientSettings).
package m6;

public class c_2 {
}
