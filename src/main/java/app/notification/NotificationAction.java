/*
 * Describes a notification click's outcome: an action id and a URL.
 */
package app.notification;

public interface NotificationAction {
    String getActionId();

    String getUrl();
}
