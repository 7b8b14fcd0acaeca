/*
 * A received notification with its context, plus two preventDefault overloads, one taking a flag.
 */
package app.notification;

import android.content.Context;

public interface NotificationReceivedEvent {
    Context getContext();

    ReceivedNotification getNotification();

    void preventDefault();

    void preventDefault(boolean flag);
}
