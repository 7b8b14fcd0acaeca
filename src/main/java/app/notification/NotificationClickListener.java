/*
 * Callback that receives a NotificationClickEvent on a notification click.
 */
package app.notification;

public interface NotificationClickListener {
    void onClick(NotificationClickEvent notificationClickEvent);
}
