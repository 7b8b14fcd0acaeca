/*
 * Wraps a context to set up notification channels and post notifications. The constructor
 * registers four channels on API 26 and up; the other methods attach tap targets to a
 * NotificationCompat.Builder. Every post goes through postNotification, which applies the
 * permission check. Both notification managers are fetched on first use and cached. Posts use
 * fixed ids, 777 for call-to-action notifications and 5002 for the open-app one, so a later post
 * with the same tag and id replaces the earlier one.
 */
package app.util2;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.c2_2;
import com.welridor.app.R;
import com.welridor.app.StartActivity;
import com.welridor.app.receiver.ActionReceiver;

import push.PushPayload;

public final class NotificationHelper extends ContextWrapper {
    /**
     * Application context, so the PendingIntents and resources built here do not depend on the
     * caller's activity.
     */
    public final Context appContext;
    public NotificationManagerCompat managerCompat;
    public NotificationManager notificationManager;


    public NotificationHelper(Context context) {
        super(context);
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        // NotificationChannel exists only from API 26; on older versions no channel is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri defaultSoundUri = android.media.RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // One sound and attribute set shared by the three audible channels; the silent channel
            // sets none.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();
            String defaultChannelName = getString(R.string.default_notification_channel_name);
            // Once created, a channel's sound, lights and vibration are fixed; creating the same
            // id again can change its name but not those settings.
            NotificationChannel notificationChannel = new NotificationChannel("new_feeds_channel_default", defaultChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(getAccentColor());
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(defaultSoundUri, audioAttributes);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(notificationChannel);
            String videoChannelName = getString(R.string.notification_channel_name_video);
            NotificationChannel notificationChannel2 = new NotificationChannel("new_feeds_channel_high", videoChannelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel2.enableLights(true);
            notificationChannel2.setLightColor(getAccentColor());
            notificationChannel2.enableVibration(true);
            notificationChannel2.setSound(defaultSoundUri, audioAttributes);
            notificationChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getNotificationManager().createNotificationChannel(notificationChannel2);
            String importantChannelId = getString(R.string.notification_channel_id_important);
            String importantChannelName = getString(R.string.notification_channel_name_important);
            NotificationChannel mChannel = new NotificationChannel(importantChannelId, importantChannelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(getAccentColor());
            mChannel.enableVibration(true);
            mChannel.setSound(defaultSoundUri, audioAttributes);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


            getNotificationManager().createNotificationChannel(mChannel);
            String silentChannelId = getString(R.string.notification_channel_id_silent);
            String silentChannelName = getString(R.string.notification_channel_name_silent);
            // IMPORTANCE_NONE means notifications posted to this channel are not shown.
            NotificationChannel notificationChannel3 = new NotificationChannel(silentChannelId, silentChannelName, NotificationManager.IMPORTANCE_NONE);
            notificationChannel3.enableLights(false);
            notificationChannel3.setSound((Uri) null, (AudioAttributes) null);
            notificationChannel3.enableVibration(false);
            getNotificationManager().createNotificationChannel(notificationChannel3);
        }
    }

    public static void addActionButton(NotificationHelper notificationHelper, NotificationCompat.Builder notificationBuilder, PushPayload payload) {
        Context context = notificationHelper.appContext;
        // Any of the three fields may be missing; nothing is posted unless launchURL is non-empty.
        String notificationId = payload.getString("notificationId");
        String launchUrl = payload.getString("launchURL");
        String ctaText = payload.getString("CTA");
        if (!TextUtils.isEmpty(launchUrl)) {
            Intent intent = new Intent(context, ActionReceiver.class);
            intent.setAction("com.x_myapp_x.app.service.CTA");
            intent.putExtra("launchURL", launchUrl);
            intent.putExtra("notificationTag", notificationId);
            // Tag and id in the extras match the ones used for posting below, so together they
            // identify this notification.
            intent.putExtra("notificationId", 777);
            // nanoTime cast to int gives a fresh request code per call, so this intent does not
            // overwrite one still held by an earlier notification; FLAG_CANCEL_CURRENT cancels any
            // existing intent that does match.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, (int) System.nanoTime(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (!TextUtils.isEmpty(ctaText)) {
                // Called again once the image has loaded: the button replaces the earlier one.
                notificationBuilder.clearActions();
                notificationBuilder.addAction(new NotificationCompat.Action(0, ctaText, broadcast));
            }
            // Tapping the body sends the same broadcast as the action button.
            notificationBuilder.setContentIntent(broadcast);
            // Posting under tag notificationId and id 777 means a second call for the same payload
            // replaces the first notification rather than adding another.
            notificationHelper.postNotification(notificationId, 777, notificationBuilder.build());
        }
    }

    public final NotificationManager getNotificationManager() {
        // Created on first call and cached; later calls return the same instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public final NotificationManagerCompat getManagerCompat() {
        if (managerCompat == null) {
            managerCompat = NotificationManagerCompat.from(this);
        }
        return managerCompat;
    }

    public final int getAccentColor() {
        Context context = appContext;
        // The resource id passed to getColor is derived from the theme returned by
        // AppUtils.getAppTheme.
        return context.getColor(c2_2.b(c2_2.A(AppUtils.getAppTheme(context))));
    }

    public final void postNotification(String tag, int id, Notification notification) {
        // Below API 33 no runtime permission is needed; from 33, a missing POST_NOTIFICATIONS
        // grant drops the notification with no error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            getManagerCompat().notify(tag, id, notification);
        }
    }

    public final void attachOpenAppIntent(NotificationCompat.Builder notificationBuilder) {
        Context context = appContext;
        // Fixed request code 5004 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls
        // and updates it in place; null tag with id 5002 makes each call replace the previous
        // notification of this kind.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 5004, new Intent(context, StartActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        postNotification(null, 5002, notificationBuilder.build());
    }
}
