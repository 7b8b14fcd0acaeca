/*
 * Push service contract: initialise with a context and app id, log a user in, and expose its
 * notifications manager.
 */
package app.push;

import android.content.Context;

import app.notification.NotificationsManager;

public interface PushService {
    boolean initWithContext(Context content, String appId);
    void login(String userIdentifier, String instanceIdentifier) throws Exception;
    NotificationsManager getNotifications();
}
