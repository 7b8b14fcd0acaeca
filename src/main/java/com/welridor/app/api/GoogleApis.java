/*
 * Resolves the base URL for Google API calls by reading a system property on every call, so a
 * value set at runtime applies to the next request.
 */
package com.welridor.app.api;

/**
 * Where the Google APIs (YouTube Data API v3, Blogger API v3) are reached. The system property
 * welridor.googleapis.url overrides the real host, so that runs and tests can point the app at a
 * local stand-in such as http://127.0.0.1:8089.
 */
public final class GoogleApis {
    public static final String PROPERTY = "welridor.googleapis.url";
    public static final String DEFAULT_URL = "https://www.googleapis.com";

    private GoogleApis() {
    }

    /** The base URL without a trailing slash. */
    public static String baseUrl() {
        String url = System.getProperty(PROPERTY, DEFAULT_URL).trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
