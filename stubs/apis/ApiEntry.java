// Stand-in for a Google Play services API-client internal (Api).
package apis;

public class ApiEntry {
}
