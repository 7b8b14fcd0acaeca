/*
 * Callback that receives a NotificationReceivedEvent when a notification arrives.
 */
package app.notification;

public interface NotificationReceivedListener {
    void onNotificationReceived(NotificationReceivedEvent notificationReceivedEvent);
}
