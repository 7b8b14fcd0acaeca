/*
 * Turns a Glide image load into a posted notification, in one of two modes fixed by the
 * constructor. When the load starts, onLoadStarted posts a text-only version; when the bitmap
 * arrives, onResourceReady restyles the same builder with the picture and posts again. Mode 0
 * serves push payloads and posts through NotificationHelper.addActionButton; mode 1 serves a
 * cached post whose picture opens its detail screen. The payload and extra fields are typed Object
 * because what they hold depends on the mode, so each cast must match the constructor used.
 */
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

public final class NotificationImageTarget extends CustomTarget<Bitmap> {
    // 0: image for a push payload, 1: image for a cached post
    public final int mode;
    public final NotificationHelper helper;
    /**
     * Both callbacks change this one builder, so the style set in onLoadStarted is replaced when
     * onResourceReady runs.
     */
    public final NotificationCompat.Builder builder;
    /**
     * Mode 0: an optional Bitmap for the large icon; mode 1: the CachedPost whose fields fill the
     * detail intent.
     */
    public final Object payload;
    /**
     * Mode 0: summary text and body of the loading version; mode 1: title beside the picture and
     * body text of the loading version.
     */
    public final String text;
    /**
     * Mode 0: the PushPayload; mode 1: the content title of the loading version.
     */
    public final Object extra;
    /**
     * Mode 0: heading of the loading version; mode 1: content text and summary under the picture.
     */
    public final String title;


    /**
     * Mode 0: the bitmap argument goes into payload and the push payload into extra.
     */
    public NotificationImageTarget(NotificationHelper notificationHelper, NotificationCompat.Builder notificationBuilder, Bitmap bitmap, String text, PushPayload pushPayload, String title) {
        super();
        this.mode = 0;
        this.helper = notificationHelper;
        this.builder = notificationBuilder;
        this.payload = bitmap;
        this.text = text;
        this.extra = pushPayload;
        this.title = title;
    }

    private final void showPlaceholder(Drawable drawable) {
    }

    private final void showErrorIcon(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        switch (this.mode) {
            case 0:
                Bitmap largeIcon = resource;
                Bitmap payloadBitmap = (Bitmap) this.payload;
                // A supplied bitmap wins as large icon; otherwise the downloaded image serves as
                // both icon and big picture.
                if (payloadBitmap != null) {
                    largeIcon = payloadBitmap;
                }
                NotificationCompat.Builder notificationBuilder = this.builder;
                notificationBuilder.setLargeIcon(largeIcon);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(resource);
                String summary = this.text;
                if (!TextUtils.isEmpty(summary)) {
                    bigPictureStyle.setSummaryText(summary);
                }
                notificationBuilder.setStyle(bigPictureStyle);
                PushPayload pushPayload = (PushPayload) this.extra;
                // Reposts under the same tag and id as the loading version, and only when the
                // payload has a launchURL.
                NotificationHelper.addActionButton(this.helper, notificationBuilder, pushPayload);
                return;
            default:
                Bitmap image = resource;
                int sdkInt = Build.VERSION.SDK_INT;
                String contentTitle = this.text;
                NotificationCompat.Builder notificationBuilder2 = this.builder;
                NotificationHelper notificationHelper = this.helper;
                // API 31 and up uses the standard big-picture layout; older versions get two
                // custom RemoteViews, collapsed and expanded, each with the image and title.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    notificationBuilder2.setLargeIcon(image);
                    notificationBuilder2.setContentTitle(contentTitle);
                    String contentText = this.title;
                    if (!TextUtils.isEmpty(contentText)) {
                        notificationBuilder2.setContentText(contentText);
                    }
                    NotificationCompat.BigPictureStyle bigPictureStyle2 = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle2.bigPicture(resource);
                    if (!TextUtils.isEmpty(contentText)) {
                        bigPictureStyle2.setSummaryText(contentText);
                    }
                    notificationBuilder2.setStyle(bigPictureStyle2);
                } else {
                    RemoteViews remoteViews = new RemoteViews(notificationHelper.getPackageName(), R.layout.app_oshai);
                    RemoteViews remoteViews2 = new RemoteViews(notificationHelper.getPackageName(), R.layout.app_oshai_expa);
                    remoteViews.setImageViewBitmap(R.id.appOshaiImage2, resource);
                    remoteViews2.setImageViewBitmap(R.id.appOshaiImage, resource);
                    remoteViews.setImageViewResource(R.id.appOshaLogo, R.drawable.app_logo_only_new);
                    remoteViews.setTextViewText(R.id.appOshaiTitle2, contentTitle);
                    remoteViews2.setTextViewText(R.id.appOshaiTitle, contentTitle);
                    notificationBuilder2.setCustomContentView(remoteViews);
                    notificationBuilder2.setCustomBigContentView(remoteViews2);
                }
                CachedPost cachedPost = (CachedPost) this.payload;
                Bundle bundle = new Bundle();
                // The post travels to EntryDetailActivity inside the i_bundle extra; entry_id is
                // an int, the other keys are strings.
                bundle.putInt("entry_id", cachedPost.id);
                bundle.putString("post_id", cachedPost.postId);
                bundle.putString("title", cachedPost.title);
                bundle.putString("thumb_url", cachedPost.thumbUrl);
                bundle.putString("b_url", cachedPost.url);
                Context context = notificationHelper.appContext;
                Intent intent = new Intent(context, EntryDetailActivity.class);
                // NEW_TASK plus CLEAR_TOP for the intent, and CANCEL_CURRENT plus IMMUTABLE for the
                // PendingIntent. A fresh request code from nanoTime keeps each
                // post's intent apart.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("i_bundle", bundle);
                intent.putExtra("is_go_home", true);
                intent.putExtra("is_single_layout", true);
                notificationBuilder2.setContentIntent(PendingIntent.getActivity(context, (int) System.nanoTime(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                // Null tag with id 5001, distinct from the 5002 that attachOpenAppIntent posts in
                // onLoadStarted.
                notificationHelper.postNotification(null, 5001, notificationBuilder2.build());
                return;
        }
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        String heading = this.title;
        switch (this.mode) {
            case 0:

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(heading);
                // Example: heading "Sale" and text "Today only" give "<b>Sale</b><br>Today only",
                // which fromHtml parses to "Sale\nToday only"; toString then keeps only the
                // characters.
                String html = "<b>" + heading + "</b><br>" + this.text;
                StringBuilder plainText = new StringBuilder();
                plainText.append(android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY));
                String bigText = plainText.toString();
                // The same string fills both the expanded text and the summary line.
                if (!TextUtils.isEmpty(bigText)) {
                    bigTextStyle.bigText(bigText);
                    bigTextStyle.setSummaryText(bigText);
                }
                NotificationCompat.Builder notificationBuilder = this.builder;
                notificationBuilder.setStyle(bigTextStyle);
                PushPayload pushPayload = (PushPayload) this.extra;
                NotificationHelper.addActionButton(this.helper, notificationBuilder, pushPayload);
                return;
            default:
                // The loading version for a cached post opens the app's start screen via
                // attachOpenAppIntent, not the post itself.
                String contentTitle = (String) this.extra;
                NotificationCompat.Builder notificationBuilder2 = this.builder;
                notificationBuilder2.setContentTitle(contentTitle);
                NotificationCompat.BigTextStyle bigTextStyle2 = new NotificationCompat.BigTextStyle();
                String contentText = this.text;
                if (!TextUtils.isEmpty(contentText)) {
                    bigTextStyle2.bigText(contentText);
                    notificationBuilder2.setContentText(contentText);
                }
                notificationBuilder2.setStyle(bigTextStyle2);
                this.helper.attachOpenAppIntent(notificationBuilder2);
                return;
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    /**
     * Mode 1: the order is text then title, then the post, then the loading-version title that is
     * kept in extra.
     */
    public NotificationImageTarget(NotificationHelper notificationHelper, NotificationCompat.Builder notificationBuilder, String text, String title, CachedPost cachedPost, String contentTitle) {
        super();
        this.mode = 1;
        this.helper = notificationHelper;
        this.builder = notificationBuilder;
        this.text = text;
        this.title = title;
        this.payload = cachedPost;
        this.extra = contentTitle;
    }
}
