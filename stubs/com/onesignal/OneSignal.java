// Stand-in for the OneSignal push SDK's entry point (com.onesignal.OneSignal): initialisation,
// login, the notifications manager, and receiveNotification, which hands a notification (JSON:
// notificationId, title, body, bigPicture, launchURL, additionalData) to the app's handlers as a
// push would.
package com.onesignal;

import android.content.Context;

import app.notification.NotificationsManager;
import com.onesignal.internal.a_2;

import org.json.JSONObject;

public final class OneSignal {
    private static final a_2 impl = new a_2();

    private OneSignal() {
    }

    public static boolean initWithContext(Context context, String appId) {
        return impl.initWithContext(context, appId);
    }

    public static boolean isInitialized() {
        return impl.isInitialized();
    }

    public static void login(String externalId) {
        impl.login(externalId, null);
    }

    public static NotificationsManager getNotifications() {
        return impl;
    }

    public static void receiveNotification(JSONObject notification) throws Exception {
        impl.receiveNotification(notification);
    }
}
