// Stand-in for a Google Play services API-client internal (Api.Client).
package apis;

public interface ApiClient {
}
