// Stand-in for OneSignal's IDisplayableMutableNotification: the notification handed to the app's
// NotificationReceivedListener before it is shown.
package app.notification;

public interface ReceivedNotification extends DisplayedNotification {
}
