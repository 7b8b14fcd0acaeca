/*
 * Pairs a clicked notification with the action that resulted.
 */
package app.notification;

public interface NotificationClickEvent {
    OsNotification getNotification();

    NotificationAction getResult();
}
