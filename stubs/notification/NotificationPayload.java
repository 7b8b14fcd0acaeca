// Stand-in for OneSignal's notification generation job: a received notification's JSON and its
// Android notification id.
package notification;

import org.json.JSONObject;

public final class NotificationPayload {
    public final JSONObject jsonPayload;
    public final int androidNotificationId;

    public NotificationPayload(JSONObject jsonPayload, int androidNotificationId) {
        this.jsonPayload = jsonPayload;
        this.androidNotificationId = androidNotificationId;
    }
}
