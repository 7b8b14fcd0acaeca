package app.util2;

import okhttp3.OkHttpClient;

/**
 * Holds the one shared OkHttpClient; the clients built in AppUtils start from its builder, so they
 * share its connection pool and dispatcher.
 */
public final class HttpClientProvider {
    private static HttpClientProvider instance;

    public final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpClientProvider getInstance() {
        if (instance == null)
            instance = new HttpClientProvider();
        return instance;
    }
}
