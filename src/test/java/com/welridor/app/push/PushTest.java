package com.welridor.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.onesignal.OneSignal;
import com.welridor.app.shell.Shell;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushShowsANotificationWhoseButtonOpensTheLaunchUrlAndCancelsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        OneSignal.receiveNotification(new JSONObject()
                .put("notificationId", "n-1").put("title", "Harbour reopens").put("body", "Boats are back")
                .put("additionalData", new JSONObject().put("notificationId", "n-1")
                        .put("launchURL", "https://example.org/harbour").put("CTA", "Read")));
        assertTrue(Shell.waitFor(() -> notifications.size() == 1));

        Notification notification = notifications.getNotification("n-1", 777);
        assertEquals("Harbour reopens", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read", notification.actions[0].title.toString());

        notification.actions[0].actionIntent.send();
        Shell.idle(200);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/harbour", opened.getDataString());
        assertEquals(0, notifications.size());
    }
}
