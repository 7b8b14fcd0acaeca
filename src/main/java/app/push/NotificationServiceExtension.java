package app.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.welridor.app.R;
import com.welridor.app.service.feed.FeedPeriodicSyncWorker;

import app.notification.NotificationReceivedEvent;
import app.notification.NotificationReceivedListener;
import app.notification.ReceivedNotification;
import app.util2.NotificationHelper;
import app.util2.NotificationImageTarget;
import push.PushPayload;

/**
 * The app's push handler, named to the push SDK by the manifest meta-data
 * com.onesignal.NotificationServiceExtension. It keeps the SDK from showing its own notification
 * and builds the app's: the text version first, then the big picture once it loads. The
 * notification is posted only when the additional data holds a launchURL (with an optional CTA
 * button); tapping it goes through ActionReceiver. Every push also starts a one-time feed sync,
 * whose new-items notification shows even while the app is in front.
 */
public final class NotificationServiceExtension implements NotificationReceivedListener {
    @Override
    public void onNotificationReceived(NotificationReceivedEvent event) {
        event.preventDefault();
        Context context = event.getContext().getApplicationContext();
        ReceivedNotification notification = event.getNotification();
        String title = notification.getTitle();
        String body = notification.getBody();
        String bigPicture = notification.getBigPicture();
        PushPayload payload = new PushPayload(notification.getAdditionalData());

        NotificationHelper helper = new NotificationHelper(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id_important));
        // The same small icon as the new-items notification of FeedPeriodicSyncWorker.
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setColor(helper.getAccentColor());
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(body);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        NotificationImageTarget target = new NotificationImageTarget(helper, builder, null, body, payload, title);
        // Glide starts loads on the main thread only; the SDK calls this handler off it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(bigPicture)) {
                target.onLoadStarted(null);
            } else {
                Glide.with(context).asBitmap().load(bigPicture).into(target);
            }
        });

        FeedPeriodicSyncWorker.scheduleOneTimeSync(context);
    }
}
