/*
 * Declares the notification operations the app calls: listeners for clicks, foreground lifecycle
 * and permission changes, removal of notifications, and the permission query and request.
 */
package app.notification;

/**
 * Most methods declare throws Exception, so callers must catch or propagate it. addClickListener,
 * addPermissionObserver, getPermission and requestPermission do not declare it.
 */
public interface NotificationsManager {
    void addClickListener(NotificationClickListener notificationClickListener);

    void addForegroundLifecycleListener(ForegroundLifecycleListener foregroundLifecycleListener) throws Exception;

    void addPermissionObserver(NotificationPermissionObserver notificationPermissionObserver);

    void clearAllNotifications() throws Exception;

    boolean getCanRequestPermission() throws Exception;

    boolean getPermission();

    void removeClickListener(NotificationClickListener notificationClickListener) throws Exception;

    void removeForegroundLifecycleListener(ForegroundLifecycleListener foregroundLifecycleListener) throws Exception;

    void removeGroupedNotifications(String group) throws Exception;

    void removeNotification(int id) throws Exception;

    void removePermissionObserver(NotificationPermissionObserver notificationPermissionObserver) throws Exception;

    /**
     * Takes a Kotlin Continuation and returns Object, the Java shape of a suspend function: the
     * Boolean result comes back through the continuation, or as the return value when it does not
     * suspend.
     */
    Object requestPermission(boolean fallbackToSettings, kotlin.coroutines.Continuation<? super Boolean> continuation);
}
