/*
 * Contract for handling one notification's JSON payload with its id, restore flag and timestamp.
 * It is a Kotlin suspend function seen from Java, returning Unit or the suspended marker.
 */
package app.notification2;

import kotlin.coroutines.Continuation;

import android.content.Context;

import org.json.JSONObject;

import kotlin.Unit;

public interface NotificationProcessor {
    Object processNotificationData(Context context, int notificationId, JSONObject payload, boolean isRestoring, long timestamp, Continuation<? super Unit> callback);
}
