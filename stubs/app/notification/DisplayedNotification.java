// Stand-in for OneSignal's IDisplayableNotification: a notification that can be shown.
package app.notification;

public interface DisplayedNotification extends OsNotification {
    void display();
}
