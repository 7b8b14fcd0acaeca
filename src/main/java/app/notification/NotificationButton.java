/*
 * Read-only id, icon and text of one notification button.
 */
package app.notification;

public interface NotificationButton {
    String getId();

    String getIcon();

    String getText();
}
