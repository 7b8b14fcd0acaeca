/*
 * Wraps a push notification's JSON extras and reads them as strings that are never null.
 */
package push;

import org.json.JSONObject;

/**
 * The additional data of a push notification (keys such as notificationId, launchURL, CTA).
 */
public final class PushPayload {
    public final JSONObject data;

    public PushPayload(JSONObject data) {
        this.data = data;
    }

    /**
     * The value under key as a string, or "" when the key is absent or null.
     */
    public String getString(String key) {
        // isNull is true for both a missing key and JSON null; optString alone would turn JSON
        // null into the text "null".
        if (data == null || data.isNull(key))
            return "";
        // Non-string values such as numbers come back as their text form.
        return data.optString(key, "");
    }
}
