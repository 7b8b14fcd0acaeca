/*
 * Sends one push message through the OneSignal SDK under Robolectric and follows it to the
 * notification tray and back. First the SDK must already hold the app's default app id. Then the
 * notification must end up carrying a picture and a single action button. Pressing that button
 * must open the launch URL and clear the notification. Robolectric's shadow notification manager
 * and shadow application record what was posted and which activity was started.
 */
package com.welridor.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.onesignal.OneSignal;
import com.onesignal.internal.a_2;
import com.welridor.app.R;
import com.welridor.app.shell.Shell;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushShowsANotificationWhoseButtonOpensTheLaunchUrlAndCancelsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app started the push SDK with its default app id, remote config having given none.
        Field sdk = OneSignal.class.getDeclaredField("impl");
        sdk.setAccessible(true);
        assertEquals(app.getString(R.string.default_onesignal_app_id), ((a_2) sdk.get(null)).getAppId());
        // Granted before the push arrives so that posting notifications is permitted on API levels
        // that require this permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        OneSignal.receiveNotification(new JSONObject()
                .put("notificationId", "n-1").put("title", "Harbour reopens").put("body", "Boats are back")
                .put("bigPicture", "android.resource://" + app.getPackageName() + "/drawable/ic_custom_tab_share")
                .put("additionalData", new JSONObject().put("notificationId", "n-1")
                        .put("launchURL", "https://example.org/harbour").put("CTA", "Read")));
        // Posted first as text, then again with the picture once it has loaded: one button.
        assertTrue(Shell.waitFor(() -> notifications.size() == 1
                && notifications.getNotification("n-1", 777).extras.containsKey(Notification.EXTRA_PICTURE)));

        // The tag n-1 matches the notificationId in the payload and 777 is the id the notification
        // is posted under; getNotification needs both to find it.
        Notification notification = notifications.getNotification("n-1", 777);
        assertEquals("Harbour reopens", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, notification.actions.length);
        assertEquals("Read", notification.actions[0].title.toString());

        // Sending the button's PendingIntent acts as a tap; the idle then lets the main looper run
        // what it triggered before the started activity and the tray are read.
        notification.actions[0].actionIntent.send();
        Shell.idle(200);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/harbour", opened.getDataString());
        // The tray being empty shows the tap both opened the URL and cancelled the notification.
        assertEquals(0, notifications.size());
    }
}
