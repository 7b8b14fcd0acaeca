package app.util2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import cache.CachedPost;
import com.welridor.app.R;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import push.PushPayload;

/**
 * Image-load callback that finishes a notification. onLoadStarted sets a text-only style, and
 * onResourceReady adds the loaded image. Fields mean different things per mode; see the two
 * constructors.
 */
public final class NotificationImageTarget extends CustomTarget<Bitmap> {
    // 0: image for a push payload, 1: image for a cached post
    public final int mode;
    public final NotificationHelper helper;
    public final NotificationCompat.Builder builder;
    public final Object payload;
    public final String text;
    public final Object extra;
    public final String title;


    /**
     * Mode 0: payload is an optional Bitmap, text is the summary, extra is the push payload and
     * title is the heading.
     */
    public NotificationImageTarget(NotificationHelper notificationHelper, NotificationCompat.Builder notificationBuilder, Bitmap bitmap, String str, PushPayload oSData, String str2) {
        super();
        this.mode = 0;
        this.helper = notificationHelper;
        this.builder = notificationBuilder;
        this.payload = bitmap;
        this.text = str;
        this.extra = oSData;
        this.title = str2;
    }

    private final void showPlaceholder(Drawable drawable) {
    }

    private final void showErrorIcon(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        switch (this.mode) {
            case 0:
                // A non-null payload bitmap wins for the large icon, but the big picture always
                // shows the loaded image.
                Bitmap bitmap = (Bitmap) obj;
                Bitmap bitmap2 = (Bitmap) this.payload;
                if (bitmap2 != null) {
                    bitmap = bitmap2;
                }
                NotificationCompat.Builder notificationBuilder = this.builder;
                notificationBuilder.setLargeIcon(bitmap);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture((Bitmap) obj);
                String str = this.text;
                if (!TextUtils.isEmpty(str)) {
                    bigPictureStyle.setSummaryText(str);
                }
                notificationBuilder.setStyle(bigPictureStyle);
                PushPayload oSData = (PushPayload) this.extra;
                // Mode 0 posts nothing itself. The notification appears only if addActionButton
                // finds a launch URL.
                NotificationHelper.addActionButton(this.helper, notificationBuilder, oSData);
                return;
            default:
                Bitmap bitmap3 = (Bitmap) obj;
                int i = Build.VERSION.SDK_INT;
                String str2 = this.text;
                NotificationCompat.Builder notificationBuilder2 = this.builder;
                NotificationHelper notificationHelper = this.helper;
                // API 31 and up use the standard big-picture style. Older versions use custom
                // collapsed and expanded layouts, and only the collapsed one gets the logo.
                if (i >= 31) {
                    notificationBuilder2.setLargeIcon(bitmap3);
                    // Here text is the content title and title is the content text, the reverse of
                    // their names.
                    notificationBuilder2.setContentTitle(str2);
                    String str3 = this.title;
                    if (!TextUtils.isEmpty(str3)) {
                        notificationBuilder2.setContentText(str3);
                    }
                    NotificationCompat.BigPictureStyle bigPictureStyle2 = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle2.bigPicture((Bitmap) obj);
                    if (!TextUtils.isEmpty(str3)) {
                        bigPictureStyle2.setSummaryText(str3);
                    }
                    notificationBuilder2.setStyle(bigPictureStyle2);
                } else {
                    RemoteViews remoteViews = new RemoteViews(notificationHelper.getPackageName(), R.layout.app_oshai);
                    RemoteViews remoteViews2 = new RemoteViews(notificationHelper.getPackageName(), R.layout.app_oshai_expa);
                    remoteViews.setImageViewBitmap(R.id.appOshaiImage2, (Bitmap) obj);
                    remoteViews2.setImageViewBitmap(R.id.appOshaiImage, (Bitmap) obj);
                    remoteViews.setImageViewResource(R.id.appOshaLogo, R.drawable.app_logo_only_new);
                    remoteViews.setTextViewText(R.id.appOshaiTitle2, str2);
                    remoteViews2.setTextViewText(R.id.appOshaiTitle, str2);
                    notificationBuilder2.setCustomContentView(remoteViews);
                    notificationBuilder2.setCustomBigContentView(remoteViews2);
                }
                // The post fields travel in the i_bundle extra.
                CachedPost cachedPost = (CachedPost) this.payload;
                Bundle bundle = new Bundle();
                bundle.putInt("entry_id", cachedPost.id);
                bundle.putString("post_id", cachedPost.postId);
                bundle.putString("title", cachedPost.title);
                bundle.putString("thumb_url", cachedPost.thumbUrl);
                bundle.putString("b_url", cachedPost.url);
                Context context = notificationHelper.appContext;
                Intent intent = new Intent(context, EntryDetailActivity.class);
                // 335544320 means NEW_TASK plus CLEAR_TOP for the intent, and CANCEL_CURRENT plus
                // IMMUTABLE for the PendingIntent. A fresh request code from nanoTime keeps each
                // post's intent apart.
                intent.addFlags(335544320);
                intent.putExtra("i_bundle", bundle);
                intent.putExtra("is_go_home", true);
                intent.putExtra("is_single_layout", true);
                notificationBuilder2.setContentIntent(PendingIntent.getActivity(context, (int) System.nanoTime(), intent, 335544320));
                // Fixed id 5001 with no tag, so each new post notification replaces the last one.
                notificationHelper.postNotification(null, 5001, notificationBuilder2.build());
                return;
        }
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        String str = this.title;
        switch (this.mode) {
            case 0:

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(str);
                // For example, title "A" and text "B" give "A\nB"; toString drops the bold span. A
                // null title or text appears as the word null.
                String str3 = "<b>" + str + "</b><br>" + this.text;
                StringBuilder obj2 = new StringBuilder();
                obj2.append(android.text.Html.fromHtml(str3, 0));
                String str2 = obj2.toString();
                if (!TextUtils.isEmpty(str2)) {
                    bigTextStyle.bigText(str2);
                    bigTextStyle.setSummaryText(str2);
                }
                NotificationCompat.Builder notificationBuilder = this.builder;
                notificationBuilder.setStyle(bigTextStyle);
                PushPayload oSData = (PushPayload) this.extra;
                NotificationHelper.addActionButton(this.helper, notificationBuilder, oSData);
                return;
            default:
                // Mode 1: extra is the content title and text is the body. Empty text leaves the
                // body unset.
                String str4 = (String) this.extra;
                NotificationCompat.Builder notificationBuilder2 = this.builder;
                notificationBuilder2.setContentTitle(str4);
                NotificationCompat.BigTextStyle bigTextStyle2 = new NotificationCompat.BigTextStyle();
                String str5 = this.text;
                if (!TextUtils.isEmpty(str5)) {
                    bigTextStyle2.bigText(str5);
                    notificationBuilder2.setContentText(str5);
                }
                notificationBuilder2.setStyle(bigTextStyle2);
                // Posts at once under id 5002 and opens StartActivity on tap. The image
                // notification later uses 5001, so both can be shown.
                this.helper.attachOpenAppIntent(notificationBuilder2);
                return;
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        int i = this.mode;
    }

    /**
     * Mode 1: payload is the cached post opened on tap, and extra is a plain string.
     */
    public NotificationImageTarget(NotificationHelper notificationHelper, NotificationCompat.Builder notificationBuilder, String str, String str2, CachedPost cachedPost, String str3) {
        super();
        this.mode = 1;
        this.helper = notificationHelper;
        this.builder = notificationBuilder;
        this.text = str;
        this.title = str2;
        this.payload = cachedPost;
        this.extra = str3;
    }
}
