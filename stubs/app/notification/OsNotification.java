// Stand-in for OneSignal's INotification (the SDK's interfaces stand under app.notification here):
// the fields of a received push notification.
package app.notification;

import org.json.JSONObject;

public interface OsNotification {
    String getNotificationId();

    int getAndroidNotificationId();

    String getTitle();

    String getBody();

    String getBigPicture();

    String getLaunchURL();

    JSONObject getAdditionalData();

    String getRawPayload();
}
