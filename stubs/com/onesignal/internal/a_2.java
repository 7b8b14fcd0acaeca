// Stand-in for the OneSignal push SDK's implementation (OneSignalImp; a_2 and PushService in the code).
// There is no push server here: OneSignal.receiveNotification hands a notification (JSON) in,
// and it goes through the SDK's steps: the app's NotificationReceivedListener named by the manifest
// meta-data "com.onesignal.NotificationServiceExtension", then the foreground lifecycle
// listeners, then, unless one of them prevented it, a plain notification is posted.
package com.onesignal.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.notification.ForegroundLifecycleListener;
import app.notification.NotificationClickListener;
import app.notification.NotificationsManager;
import app.notification.NotificationPermissionObserver;
import app.notification.NotificationReceivedEvent;
import app.notification.NotificationReceivedListener;
import app.notification.NotificationWillDisplayEvent;
import app.notification.ReceivedNotification;
import app.push.PushService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class a_2 implements PushService, NotificationsManager {
    public static final String SERVICE_EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    public static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    private Context context;
    private String appId;
    private String externalId;
    /**
     * Click listeners are only stored here and nothing calls them; OneSignal calls them when the
     * user opens a notification.
     */
    private final List<NotificationClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<ForegroundLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    /**
     * Observers are only stored here and never told of a change; OneSignal tells them when the
     * notification permission changes.
     */
    private final List<NotificationPermissionObserver> permissionObservers = new CopyOnWriteArrayList<>();

    @Override
    public boolean initWithContext(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        return true;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public String getAppId() {
        return appId;
    }

    public String getExternalId() {
        return externalId;
    }

    @Override
    public void login(String userIdentifier, String instanceIdentifier) {
        externalId = userIdentifier;
    }

    @Override
    public NotificationsManager getNotifications() {
        return this;
    }

    /** Runs a received notification through the app's handlers and shows it unless prevented. */
    public void receiveNotification(JSONObject json) throws Exception {
        if (context == null)
            throw new IllegalStateException("initWithContext must be called first");
        Notification notification = new Notification(json);
        Event event = new Event(notification);
        NotificationReceivedListener extension = loadServiceExtension();
        if (extension != null)
            extension.onNotificationReceived(event);
        if (event.prevented)
            return;
        // Every lifecycle listener runs here, whatever the app's state; OneSignal calls
        // onWillDisplay only while the app is in the foreground.
        for (ForegroundLifecycleListener listener : lifecycleListeners) {
            listener.onWillDisplay(event);
            if (event.prevented)
                return;
        }
        notification.display();
    }

    private NotificationReceivedListener loadServiceExtension() throws Exception {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        String className = metaData == null ? null : metaData.getString(SERVICE_EXTENSION_META_DATA);
        if (className == null || className.isEmpty())
            return null;
        return (NotificationReceivedListener) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    @Override
    public void addClickListener(NotificationClickListener listener) {
        clickListeners.add(listener);
    }

    @Override
    public void removeClickListener(NotificationClickListener listener) {
        clickListeners.remove(listener);
    }

    @Override
    public void addForegroundLifecycleListener(ForegroundLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    @Override
    public void removeForegroundLifecycleListener(ForegroundLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    @Override
    public void addPermissionObserver(NotificationPermissionObserver observer) {
        permissionObservers.add(observer);
    }

    @Override
    public void removePermissionObserver(NotificationPermissionObserver observer) {
        permissionObservers.remove(observer);
    }

    @Override
    public boolean getPermission() {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public boolean getCanRequestPermission() {
        return !getPermission();
    }

    /** No permission dialog here: answers the current permission. */
    @Override
    public Object requestPermission(boolean fallbackToSettings, Continuation<? super Boolean> continuation) {
        return getPermission();
    }

    @Override
    public void clearAllNotifications() {
        NotificationManagerCompat.from(context).cancelAll();
    }

    @Override
    public void removeNotification(int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    @Override
    public void removeGroupedNotifications(String group) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (group.equals(shown.getNotification().getGroup()))
                manager.cancel(shown.getTag(), shown.getId());
        }
    }

    private final class Event implements NotificationReceivedEvent, NotificationWillDisplayEvent {
        final Notification notification;
        boolean prevented;

        Event(Notification notification) {
            this.notification = notification;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public ReceivedNotification getNotification() {
            return notification;
        }

        @Override
        public void preventDefault() {
            prevented = true;
        }

        /**
         * The flag is ignored here and the notification is always prevented; in OneSignal the flag
         * decides whether a later display() can still show it.
         */
        @Override
        public void preventDefault(boolean flag) {
            prevented = true;
        }
    }

    /** A notification from JSON: notificationId, title, body, bigPicture, launchURL, additionalData. */
    private final class Notification implements ReceivedNotification {
        final JSONObject json;

        Notification(JSONObject json) {
            this.json = json;
        }

        @Override
        public String getNotificationId() {
            return json.optString("notificationId", "");
        }

        @Override
        public int getAndroidNotificationId() {
            return getNotificationId().hashCode();
        }

        @Override
        public String getTitle() {
            return json.optString("title", "");
        }

        @Override
        public String getBody() {
            return json.optString("body", "");
        }

        @Override
        public String getBigPicture() {
            return json.optString("bigPicture", "");
        }

        @Override
        public String getLaunchURL() {
            return json.optString("launchURL", "");
        }

        @Override
        public JSONObject getAdditionalData() {
            JSONObject data = json.optJSONObject("additionalData");
            return data != null ? data : new JSONObject();
        }

        @Override
        public String getRawPayload() {
            return json.toString();
        }

        @Override
        public void display() {
            // Only the title and body are shown here; bigPicture, launchURL and additionalData
            // play no part, while OneSignal's own display uses them.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
            }
            int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setContentTitle(getTitle())
                    .setContentText(getBody())
                    .setAutoCancel(true);
            NotificationManagerCompat.from(context).notify(getAndroidNotificationId(), builder.build());
        }
    }
}
