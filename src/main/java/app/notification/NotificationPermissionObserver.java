/*
 * Callback that receives the notification permission state as a boolean.
 */
package app.notification;

public interface NotificationPermissionObserver {
    void onNotificationPermissionChange(boolean permission);
}
