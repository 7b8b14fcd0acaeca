// Stand-in for a Google Play services API-client internal (BaseGmsClient).
package clients;

import apis.ApiClient;

public class BaseApiClient implements ApiClient {
    public void disconnect() {
    }
}
