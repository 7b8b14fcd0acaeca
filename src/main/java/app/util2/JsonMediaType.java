/*
 * Holds one shared OkHttp MediaType for UTF-8 JSON bodies, parsed when the class loads.
 */
package app.util2;

import okhttp3.MediaType;

public abstract class JsonMediaType {
    public static final MediaType jsonMediaType;


    static {
        MediaType.Companion companion = MediaType.Companion;
        jsonMediaType = companion.get("application/json; charset=utf-8");
    }
}
