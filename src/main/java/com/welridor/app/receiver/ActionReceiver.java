/*
 * Broadcast receiver that, for an intent with extras and the expected action, opens the launchURL
 * extra in a new task and then cancels the notification given by notificationId and
 * notificationTag; every exception is swallowed by the catch.
 */
package com.welridor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util2.NotificationHelper;

public class ActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            if (intent == null || intent.getExtras() == null || !("com." + "x_myapp_x" + ".app.service.CTA").equals(intent.getAction())) {
                return;
            }

            // A missing launchURL makes Uri.parse throw, so the catch ends the method before
            // either cancel runs.
            String launchURL = intent.getStringExtra("launchURL");
            // A missing notificationId yields 0.
            int notificationID = intent.getIntExtra("notificationId", 0);
            String notificationTag = intent.getStringExtra("notificationTag");

            // Open the launch url and dismiss the notification
            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchURL));
            deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // launch from non-activity
            context.startActivity(deeplinkIntent);

            // Cancels the id twice, first with a null tag and then with notificationTag, which may
            // itself be null.
            new NotificationHelper(context).getManagerCompat().cancel(null, notificationID);
            new NotificationHelper(context).getManagerCompat().cancel(notificationTag, notificationID);
        } catch (Exception e) {
        }
    }
}
