/*
 * A notification about to be displayed, with two preventDefault overloads, one taking a flag.
 */
package app.notification;

public interface NotificationWillDisplayEvent {
    DisplayedNotification getNotification();

    void preventDefault();

    void preventDefault(boolean flag);
}
