package app.notify;

import coroutine.SuspendCallback;

import notification.NotificationPayload;

/**
 * Shows a notification and reports a Boolean outcome through suspendContinuation.
 */
public interface NotificationDisplayer {
    Object displayNotification(NotificationPayload notification, SuspendCallback<? super Boolean> suspendContinuation);
}
