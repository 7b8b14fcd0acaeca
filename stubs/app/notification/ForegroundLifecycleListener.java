// Stand-in for OneSignal's INotificationLifecycleListener: told before a notification is shown.
package app.notification;

public interface ForegroundLifecycleListener {
    void onWillDisplay(NotificationWillDisplayEvent event);
}
