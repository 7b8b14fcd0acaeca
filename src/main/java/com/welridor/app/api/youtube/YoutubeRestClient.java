/*
 * Caches one Retrofit service and rebuilds it whenever GoogleApis.baseUrl() changes, so a property
 * set at runtime redirects every later call.
 */
package com.welridor.app.api.youtube;

import com.welridor.app.api.GoogleApis;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the YouTube Data API v3 at {@link GoogleApis#baseUrl()}/youtube/v3/.
 */
public final class YoutubeRestClient {
    private static String baseUrl;
    private static YoutubeInterface youtubeInterface;

    private YoutubeRestClient() {
    }

    /** One service per base URL; a changed base URL builds a new one. */
    public static synchronized YoutubeInterface getYoutubeInterface() {
        // The trailing slash is needed: Retrofit rejects a base URL that does not end in /.
        String url = GoogleApis.baseUrl() + "/youtube/v3/";
        // The full URL is compared with the one the cached service was built from; baseUrl is
        // recorded only after the build succeeds.
        if (youtubeInterface == null || !url.equals(baseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            youtubeInterface = retrofit.create(YoutubeInterface.class);
            baseUrl = url;
        }
        return youtubeInterface;
    }
}
