/*
 * Fetches every feed marked for notification in a background WorkManager job, stores new or
 * changed entries, and notifies the user about newly inserted ones. doWork walks the categories
 * and calls fetchFeedItems over OkHttp. When that returns null or throws, it calls
 * fetchFeedItemsFallback over Jsoup instead. Both paths parse with LinkParser or FeedParser and
 * pass the items either to saveFeedEntries or, for feeds with an enabled scrape bundle, to a
 * FeedTask. saveFeedEntries returns the ids of inserted rows, which doWork reloads from the
 * database and hands to showNewFeedNotification. scheduleOneTimeSync enqueues a single run whose
 * input flag makes the notification appear even while the app is in the foreground.
 */
package com.welridor.app.service.feed;


import rss.FeedParser;

import org.jsoup.Connection;

import org.jsoup.parser.Parser;




import com.google.gson.reflect.TypeToken;

import data.AppComponent;

import dao.EntryDao;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cache.CachedPost;
import entity.CategoryEntry;
import cache.FeedEntryBase;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import org.jsoup.Jsoup;
import com.google.gson.Gson;
import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.parser.LinkParser;

import app.feed.FeedTask;


import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.util2.NotificationImageTarget;

import org.jsoup.nodes.Document;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.HttpUrl;

import okhttp3.Request;



import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import state.AppFlags;

import androidx.core.app.NotificationCompat;

public class FeedPeriodicSyncWorker extends Worker {
    /**
     * Set by the constructor, and replaced in doWork by the application context if null. doWork
     * casts it to MyApplication, so any other context type throws there and ends the run through
     * the outer catch.
     */
    public Context appContext;

    /**
     * Called by WorkManager; the context is kept for the parser, preference and notification
     * calls.
     */
    public FeedPeriodicSyncWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
    }

    /**
     * Reports success even when an unexpected exception stops the sync midway. Only an empty or
     * missing notify-feed list yields failure.
     */
    @Override
    public final Result doWork() {
        List<CachedPost> newPosts;
        AppComponent appComponent;
        boolean triggeredFromOneSignal;
        OkHttpClient httpClient;
        try {
            if (this.appContext == null) {
                this.appContext = getApplicationContext();
            }
            // True only for runs enqueued by scheduleOneTimeSync. It is passed on as forceShow,
            // which bypasses the foreground check when notifying.
            triggeredFromOneSignal = getInputData().getBoolean("is_from_onesignal", false);
            // One client is shared by every category fetched in this run.
            httpClient = AppUtils.buildHttpClient(15L, 20L);
            appComponent = ((MyApplication) this.appContext).getAppComponent();
            // Only categories returned by getNotifyFeeds are synced. With none, the job stops here
            // with failure, and the global refresh toggle below never runs.
            List<CategoryEntry> categories = appComponent.database.categoryEntryDao().getNotifyFeeds();
            if (categories == null || categories.isEmpty()) {
                return Result.failure();
            }
            ArrayList newEntryIds = new ArrayList();
            for (CategoryEntry category : categories) {
                try {
                    // Uri.encode returns null for a null url, so this skips categories whose url
                    // is null or empty. The allowed characters keep slashes, query separators and
                    // existing percent escapes intact.
                    if (!TextUtils.isEmpty(Uri.encode(category.url, "@=&*+-_.,:!?()/~'%"))) {
                        // The rewritten url is stored back on the category object, so the fallback
                        // fetch, the scrape-bundle lookup and the FeedTask all use it.
                        category.url = AppUtils.appendWordpressFields(category.url);
                        List<Long> newPostIds = fetchFeedItems(appComponent, httpClient, category);
                        // A null result means the HTTP request or the parse did not succeed, so the
                        // fallback fetch is tried. An empty list means the feed loaded with no new items,
                        // or was handed to a background task, and no fallback is tried.
                        if (newPostIds != null) {
                            if (!newPostIds.isEmpty()) {
                                newEntryIds.addAll(newPostIds);
                            }
                            continue;
                        }
                        // The fallback never returns null, so isEmpty is safe here.
                        List<Long> fallbackIds = fetchFeedItemsFallback(appComponent, category);
                        if (!fallbackIds.isEmpty()) {
                            newEntryIds.addAll(fallbackIds);
                        }
                    }
                } catch (Exception e) {
                    // Reached when fetchFeedItems or the url rewrite throws, for example an
                    // IOException from the call, or a NullPointerException when HttpUrl cannot
                    // parse the encoded url. The Jsoup fallback gets one more try.
                    if (!TextUtils.isEmpty(category.url)) {
                        List<Long> idsFallback = fetchFeedItemsFallback(appComponent, category);
                        if (!idsFallback.isEmpty()) {
                            newEntryIds.addAll(idsFallback);
                        }
                    }
                }
            }
            // Ids are reloaded as CachedPost rows, so the notification shows the stored titles and
            // thumbnails after saveFeedEntries rewrote them. Items saved by a background FeedTask
            // are not included.
            if (!newEntryIds.isEmpty() && (newPosts = appComponent.database.entryDao().getEntries(newEntryIds)) != null && !newPosts.isEmpty()) {
                showNewFeedNotification(newPosts, triggeredFromOneSignal);
            }
            // Runs after every category has been processed, and is skipped if an exception escapes
            // outside the per-category try.
            AppUtils.toggleGlobalRefresh(this.appContext);
        } catch (Exception e2) {
        }
        return Result.success();
    }

    /**
     * Fetches one category with OkHttp. It returns the ids of newly inserted entries, or an empty
     * list when the feed had nothing new or went to a FeedTask. It returns null when the response
     * was not successful or when parsing or saving threw. An IOException from the call and the
     * NullPointerException for an unparseable url propagate to doWork.
     */
    public final ArrayList fetchFeedItems(AppComponent appComponent, OkHttpClient httpClient, CategoryEntry category) throws IOException {
        ArrayList newEntryIds = new ArrayList<>();
        // Type 1 categories are read by LinkParser and never take the scrape-bundle path. Every
        // other type is parsed as a feed by FeedParser.
        final boolean useLinkParser = category.type == 1;
        String encodedUrl = Uri.encode(category.url, "@=&*+-_.,:!?()/~'%");
        Request.Builder builder = new Request.Builder();
        HttpUrl httpUrl = HttpUrl.parse(encodedUrl);
        Objects.requireNonNull(httpUrl);
        builder.url(httpUrl);
        Request request = builder.build();
        Response httpResponse = httpClient.newCall(request).execute();
        ResponseBody body = httpResponse.body();
        // The response is closed here because the finally block below only covers the parse path.
        if (!httpResponse.isSuccessful()) {
            httpResponse.close();
            return null;
        }
        try {
            ArrayList fetchedItems;
            if (useLinkParser) {
                fetchedItems = LinkParser.parseStream(this.appContext, category, body.byteStream());
            } else {
                fetchedItems = new FeedParser().parseStream(this.appContext, category, body.byteStream());
            }
            // Looked up by the rewritten url.
            BaseBundle bundle = AppUtils.getFullFeedBundle(category.url);
            // Feeds with an enabled scrape config are stored by a background task
            if (bundle != null && bundle.getBoolean("is_enabled") && !useLinkParser) {
                // The FeedTask receives this worker and the parsed items, and this method returns
                // an empty list. As a result, the caller neither falls back nor counts these
                // items. shutdown lets the queued task finish while accepting no new ones.
                ExecutorService executor = Executors.newFixedThreadPool(3);
                FeedTask feedTask = new FeedTask(this, fetchedItems, bundle, appComponent, category, 1);
                executor.execute(feedTask);
                executor.shutdown();
            } else {
                newEntryIds = saveFeedEntries(appComponent, fetchedItems);
            }
        } catch (Exception e) {
            // Null sends doWork to the fallback fetch for this category.
            newEntryIds = null;
        } finally {
            try {
                // Closing is best effort; an error here does not change the returned ids.
                body.byteStream().close();
                body.close();
            } catch (Exception e) {
            }
        }
        return newEntryIds;
    }

    /**
     * Second attempt through Jsoup, using its own 10 second timeout and the app's user agent. Any
     * failure, including a bad url or a parse or save exception, returns an empty list rather than
     * null, so doWork can add the result directly.
     */
    public final ArrayList fetchFeedItemsFallback(AppComponent appComponent, CategoryEntry category) {
        ArrayList newEntryIds = new ArrayList<>();
        try {
            ArrayList fetchedItems;
            final boolean useLinkParser = category.type == 1;
            Connection connection = Jsoup.connect(Uri.encode(category.url, "@=&*+-_.,:!?()/~'%"));
            // Without this, Jsoup refuses responses whose content type it does not treat as text
            // or XML.
            connection.ignoreContentType(true);
            String userAgent = AppUtils.getUserAgent(this.appContext);
            connection.userAgent(userAgent);
            connection.timeout((int) TimeUnit.SECONDS.toMillis(10));
            Document document = connection.get();
            if (useLinkParser) {
                fetchedItems = LinkParser.parseDocument(this.appContext, category, document);
            } else {
                fetchedItems = new FeedParser().parseDocument(this.appContext, category, document);
            }
            BaseBundle bundle = AppUtils.getFullFeedBundle(category.url);
            // Same scrape-bundle rule as fetchFeedItems: the FeedTask handles the items, and
            // nothing is returned for notification.
            if (bundle != null && bundle.getBoolean("is_enabled") && !useLinkParser) {
                ExecutorService executor = Executors.newFixedThreadPool(3);
                FeedTask feedTask = new FeedTask(this, fetchedItems, bundle, appComponent, category, 1);
                executor.execute(feedTask);
                executor.shutdown();
                return newEntryIds;
            }
            return saveFeedEntries(appComponent, fetchedItems);
        } catch (Exception e) {
            return newEntryIds;
        }
    }

    /**
     * Builds a notification for the given stored posts. forceShow lets it appear while the app is
     * in the foreground. Both the app_notifications and new_feed_entry_notifications preferences,
     * which default to true, must be on.
     */
    public final void showNewFeedNotification(List<CachedPost> posts, boolean forceShow) {
        NotificationCompat.Builder notificationBuilder;
        if (AppFlags.inForeground && !forceShow) {
            return;
        }
        if (!AppUtils.getPrefs(this.appContext).getBoolean("app_notifications", true) || !AppUtils.getPrefs(this.appContext).getBoolean("new_feed_entry_notifications", true)) {
            return;
        }
        final NotificationHelper notificationHelper = new NotificationHelper(this.appContext);
        if (posts.isEmpty()) {
            return;
        }
        int totalCount = posts.size();
        Context helperContext = notificationHelper.appContext;
        // From Android O the importance comes from the channel. Older versions use a different
        // channel id and take the priority set on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = totalCount == 1 ? new NotificationCompat.Builder(helperContext, "new_feeds_channel_high") : new NotificationCompat.Builder(helperContext, "new_feeds_channel_high");
        } else {
            notificationBuilder = new NotificationCompat.Builder(helperContext, "new_feeds_channel_default");
            if (totalCount == 1) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_small);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setColor(notificationHelper.getAccentColor());
        notificationBuilder.setAutoCancel(true);
        // A single post gets its own layout; two or more posts get an inbox list.
        if (totalCount == 1) {
            CachedPost post = posts.get(0);
            String title = notificationHelper.getResources().getQuantityString(R.plurals.title_new_feed_items, totalCount, totalCount);
            String parsedEntryTitle = Parser.htmlParser().parseInput(new StringReader(post.title), "").text();
            String contents = post.description;
            String cleanContent = Parser.htmlParser().parseInput(new StringReader(contents), "").text();
            String imageUrl = post.thumbUrl;
            // The description is first reduced to text by the jsoup parser, then Html.fromHtml
            // decodes any remaining entities.
            String contentText = String.valueOf(Html.fromHtml(cleanContent, Html.FROM_HTML_MODE_LEGACY));
            // The image path needs both a title and a thumbnail url; otherwise the plain inbox
            // style below is used.
            if (!TextUtils.isEmpty(parsedEntryTitle) && !TextUtils.isEmpty(imageUrl)) {
                // The target posts the notification once the image has loaded
                RequestBuilder imageRequest = Glide.with(notificationHelper.getApplicationContext()).asBitmap().load(imageUrl);
                NotificationImageTarget imageTarget = new NotificationImageTarget(notificationHelper, notificationBuilder, parsedEntryTitle, contentText, post, title);
                imageRequest.into(imageTarget);
                // Returning here leaves the rest of the build to NotificationImageTarget once
                // Glide delivers the bitmap.
                return;
            }
            // The heading is the plural count string, and the post title becomes the body line.
            notificationBuilder.setContentTitle(title);
            NotificationCompat.InboxStyle subStyle = new NotificationCompat.InboxStyle();
            if (!TextUtils.isEmpty(parsedEntryTitle)) {
                subStyle.addLine(parsedEntryTitle);
                notificationBuilder.setContentText(parsedEntryTitle);
            }
            notificationBuilder.setStyle(subStyle);
            notificationHelper.attachOpenAppIntent(notificationBuilder);
            return;
        }
        String countTitle = notificationHelper.getResources().getQuantityString(R.plurals.title_new_feed_items, totalCount, totalCount);
        notificationBuilder.setContentTitle(countTitle);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        List<String> titleList = new ArrayList<>();
        // Posts with empty titles still count toward totalCount but add no line.
        for (int i = 0; i < totalCount; i++) {
            String postTitle = posts.get(i).title;
            if (!TextUtils.isEmpty(postTitle)) {
                String parsedTitle = Parser.htmlParser().parseInput(new StringReader(postTitle), "").text();
                inboxStyle.addLine(parsedTitle);
                titleList.add(parsedTitle);
            }
        }
        // The summary covers titles past the seventh; with 10 posts the string receives 3.
        if (totalCount > 7) {
            CharSequence summary = notificationHelper.getString(R.string.more_items_notification, totalCount - 7);
            inboxStyle.setSummaryText(summary);
        }
        if (!titleList.isEmpty()) {
            // The collapsed view shows all non-empty titles joined by commas.
            String joinedTitles = TextUtils.join(", ", titleList);
            notificationBuilder.setContentText(joinedTitles);
        }
        notificationBuilder.setStyle(inboxStyle);
        notificationHelper.attachOpenAppIntent(notificationBuilder);
    }

    /**
     * Stores parsed entries and returns only the ids of newly inserted rows; entries already
     * cached are updated, but their ids are not returned. After saving, it trims the table to the
     * storage limit, purges orphan entries and flags entries of hidden feeds, swallowing
     * exceptions from each step. An empty input returns at once and skips that cleanup.
     */
    public final ArrayList saveFeedEntries(AppComponent appComponent, ArrayList<CachedPost> entries) {
        String parsedEntryTitle;
        AppDatabase appDatabase = appComponent.database;
        ArrayList savedIds = new ArrayList<>();
        if (entries.isEmpty()) {
            return savedIds;
        }
        ArrayList<FeedEntryBase> filteredFeedEntries = new ArrayList<>();
        ArrayList<FeedEntryBase> postsToUpdate = new ArrayList<>();
        // Each entry is checked for country restriction, rewritten from its stream data, then
        // routed to update, skip or insert.
        for (FeedEntryBase postItem : entries) {
            boolean isRestricted = false;
            StreamData streamData = null;
            StreamData checkedStreamData = null;
            try {
                // Parse failures leave isRestricted false, so such an entry is stored normally.
                checkedStreamData = parseStreamData(postItem.content);
                isRestricted = AppUtils.isCountryRestricted(this.appContext, checkedStreamData);
            } catch (Exception e) {
            }
            // A parse failure leaves streamData null, so the original title is kept. An exception
            // in any step here stops the remaining rewrites for this entry only.
            try {
                streamData = parseStreamData(postItem.content);
                parsedEntryTitle = postItem.title;
                if (streamData != null && !TextUtils.isEmpty(streamData.title)) {
                    parsedEntryTitle = streamData.title;
                }
                postItem.title = parsedEntryTitle;
                // Taken before the next line replaces content, so the stream info comes from the
                // original content.
                postItem.streamData = LinkParser.extractStreamInfo(postItem.content);
                postItem.content = AppUtils.getDescriptionText(streamData, postItem.content);
                postItem.thumbUrl = AppUtils.getThumbnail(streamData, postItem.thumbUrl);
            } catch (Exception e2) {
            }
            boolean isCached;
            try {
                // An entry counts as cached when a row with the same feed id and url exists. A
                // failed count treats it as new.
                int existingPostCount = appDatabase.entryDao().countByUrl(postItem.feedId, postItem.url);
                isCached = existingPostCount > 0;
            } catch (Exception e3) {
                isCached = false;
            }
            if (isCached) {
                // Refresh the stored entry while keeping its local state
                CachedPost loadedPost = appDatabase.entryDao().getByUrl(postItem.feedId, postItem.url);
                // Id, feed, feedTitle, dateMillis, unread, bookmark, timeStamp, postId and url
                // come from the stored row. Title, content, thumbnail, date and the display flags
                // come from the fresh entry, so reading state survives a refresh.
                CachedPost copyEntry = new CachedPost();
                copyEntry.id = loadedPost.id;
                copyEntry.feedId = loadedPost.feedId;
                copyEntry.feedTitle = loadedPost.feedTitle;
                copyEntry.isShowInHome = postItem.isShowInHome;
                copyEntry.isHidden = postItem.isHidden;
                copyEntry.duration = postItem.duration;
                copyEntry.isVisitWebsite = postItem.isVisitWebsite;
                copyEntry.isOpenInBrowser = postItem.isOpenInBrowser;
                copyEntry.title = postItem.title;
                copyEntry.author = postItem.author;
                copyEntry.dateMillis = loadedPost.dateMillis;
                copyEntry.isUnread = loadedPost.isUnread;
                copyEntry.streamData = postItem.streamData;
                copyEntry.content = postItem.content;
                copyEntry.url = loadedPost.url;
                copyEntry.thumbUrl = postItem.thumbUrl;
                copyEntry.description = postItem.description;
                copyEntry.isBookmarked = loadedPost.isBookmarked;
                copyEntry.timeStamp = loadedPost.timeStamp;
                copyEntry.postId = loadedPost.postId;
                copyEntry.date = postItem.date;
                // A cached entry that is now country restricted is deleted instead of updated.
                if (isRestricted) {
                    appComponent.deleteEntry(loadedPost.url);
                } else {
                    postsToUpdate.add(copyEntry);
                }
                continue;
            }
            try {
                // A new url whose title, feed and dateMillis match a stored row is treated as a
                // duplicate and skipped. If the check throws, the entry goes on to the insert
                // step.
                if (appDatabase.entryDao().countByTitleAndDate(postItem.title, postItem.feedId, postItem.dateMillis) > 0) {
                    continue;
                }
            } catch (Exception e4) {
            }
            // Restricted new entries are never inserted.
            if (!isRestricted) {
                filteredFeedEntries.add(postItem);
            }
        }
        if (!filteredFeedEntries.isEmpty()) {
            EntryDao feedDao = appDatabase.entryDao();
            List<Long> insertedIds = feedDao.insertAll((List) filteredFeedEntries);
            // If insertAll returns no ids, each entry is looked up by url instead. Lookups that
            // throw are dropped, so the list can be shorter than the number of inserts.
            if (insertedIds != null && !insertedIds.isEmpty()) {
                savedIds.addAll(insertedIds);
            } else {
                for (FeedEntryBase feedEntry : filteredFeedEntries) {
                    try {
                        int entryId = appDatabase.entryDao().getIdByUrl(feedEntry.url);
                        savedIds.add(Long.valueOf(entryId));
                    } catch (Exception e5) {
                    }
                }
            }
        }
        if (!postsToUpdate.isEmpty()) {
            appDatabase.entryDao().updateAll((List) postsToUpdate);
        }
        // The limit defaults to 1500 entries.
        int maxStorage = AppUtils.getPrefs(this.appContext).getInt("items_storage_limit", 1500);
        try {
            // Remove everything past the configured storage limit
            List<Integer> trimOrderIds = appDatabase.entryDao().getTrimOrderIds();
            // The first maxStorage ids, in the order getTrimOrderIds returns them, are kept. For
            // example, with a limit of 1500 and 1503 ids, indices 1500 to 1502 are deleted.
            if (trimOrderIds != null && !trimOrderIds.isEmpty() && trimOrderIds.size() > maxStorage) {
                int maxIndex = maxStorage - 1;
                ArrayList delete = new ArrayList();
                for (int i = 0; i < trimOrderIds.size(); i++) {
                    if (i > maxIndex) {
                        delete.add(trimOrderIds.get(i));
                    }
                }
                appComponent.deleteEntries(delete);
            }
        } catch (Exception e6) {
        }
        try {
            // Orphan ids are purged and entries of hidden feeds are flagged with 1. Both steps
            // follow every non-empty save, so they also see the rows just written.
            List<Integer> ids = appDatabase.entryDao().getOrphanIds();
            if (ids != null && !ids.isEmpty()) {
                appComponent.purgeEntries(ids);
            }
            List<Integer> hiddenIds = appDatabase.entryDao().getHiddenFeedEntryIds();
            if (hiddenIds != null && !hiddenIds.isEmpty()) {
                appComponent.flagEntries(1, hiddenIds);
            }
        } catch (Exception e7) {
        }
        return savedIds;
    }

    /**
     * Turns the stream info extracted from entry content into StreamData via Gson. It returns null
     * when nothing is extracted or when extraction or JSON parsing throws.
     */
    public static StreamData parseStreamData(String entryContent) {
        try {
            String link = LinkParser.extractStreamInfo(entryContent);
            if (!TextUtils.isEmpty(link)) {
                return new Gson().fromJson(link, TypeToken.get(StreamData.class));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Enqueues one run of this worker under the unique name one_time with the input flag set. With
     * KEEP, a request made while such a run is still pending or running is dropped.
     */
    public static void scheduleOneTimeSync(Context context) {
        LinkedHashMap<String, Object> inputMap = new LinkedHashMap<>();
        inputMap.put("is_from_onesignal", Boolean.TRUE);
        Data inputData = new Data.Builder().putAll(inputMap).build();
        OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(FeedPeriodicSyncWorker.class);
        workBuilder.setInputData(inputData);
        OneTimeWorkRequest oneTimeRequest = workBuilder.build();
        WorkManager.getInstance(context).beginUniqueWork("one_time", ExistingWorkPolicy.KEEP, oneTimeRequest).enqueue();
    }
}
