package app.notification2;

import async.SuspendCallback;

import android.content.Context;

import org.json.JSONObject;

import common.EmptyResult;

public interface NotificationProcessor {
    /**
     * Completion is signalled through the callback, which receives an EmptyResult.
     */
    Object processNotificationData(Context context, int notificationId, JSONObject payload, boolean isRestoring, long timestamp, SuspendCallback<? super EmptyResult> callback);
}
