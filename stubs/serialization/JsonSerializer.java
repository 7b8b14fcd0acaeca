// Stand-in for the JSON serializer used by the copied app/ads/WindowConfigHelper; writes JSON
// through Gson.
package serialization;

import com.google.gson.Gson;

public final class JsonSerializer {
    public static final JsonSerializer INSTANCE = new JsonSerializer();

    private final Gson gson = new Gson();

    private JsonSerializer() {
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
