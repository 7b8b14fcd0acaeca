/*
 * Shows a NotificationPayload asynchronously and resumes the given Continuation with a Boolean
 * result.
 */
package app.notify;

import kotlin.coroutines.Continuation;

import notification.NotificationPayload;

public interface NotificationDisplayer {
    Object displayNotification(NotificationPayload notification, Continuation<? super Boolean> suspendContinuation);
}
