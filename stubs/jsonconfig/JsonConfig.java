// Stand-in for the JSON serialization configuration read by the copied app/ads/WindowConfigHelper.
package jsonconfig;

public final class JsonConfig {
    public static final JsonConfig DEFAULT = new JsonConfig();

    private JsonConfig() {
    }
}
