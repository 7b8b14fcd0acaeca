package com.welridor.app.service.feed;

import workspec.WorkSpec;

import feedloader.FeedLoader;

import support.HttpRequestBuilder;
import support.Preconditions;

import markup.TextParser;

import queries.SimpleQuery;

import lookup.KeyQuery;

import core.DatabaseHandle;
import core.WorkRequestBuilder;

import reflect.TypeToken;

import data.AppComponent;

import dao.CachedPostQuery;
import dao.ExistsQuery;
import dao.FeedDao;
import dao.ListQuery;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import entity.CachedPost;
import entity.CategoryEntry;
import entity.FeedEntryBase;

import callback.CallbackExecutors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.gson.Gson;
import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.parser.LinkParser;

import app.feed.FeedTask;

import dbutil.RoomHelper;

import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.util2.NotificationImageTarget;

import page.HttpRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import http.HttpBody;
import http.HttpClient;
import http.HttpResponse;
import http.HttpUrl;

import net.HttpCall;

import request.PreparedRequest;

import builder.NetRequestBuilder;

import work.NoFeedsResult;
import work.OneTimeRequest;
import work.OneTimeRequestBuilder;
import work.SyncedResult;
import work.WorkData;
import work.WorkResult;
import work.WorkScheduler;

import state.AppFlags;

import notify.InboxStyle;
import notify.NotificationBuilder;

public class FeedPeriodicSyncWorker extends Worker {
    public Context appContext;

    public FeedPeriodicSyncWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
    }

    @Override
    public final WorkResult doWork() {
        List<CachedPost> loaderPostIds;
        AppComponent appComponent;
        boolean triggeredFromOneSignal;
        HttpClient httpClient;
        try {
            if (this.appContext == null) {
                this.appContext = getApplicationContext();
            }
            // The flag is set by scheduleOneTimeSync and defaults to false for periodic runs.
            triggeredFromOneSignal = getInputData().getBoolean("is_from_onesignal", false);
            httpClient = AppUtils.createHttpClient(15L, 20L);
            // The application context must be a MyApplication. If it is not, the cast throws and
            // the outer catch ends the run.
            appComponent = ((MyApplication) this.appContext).getComponent();
            List<CategoryEntry> categories = (List) RoomHelper.run((DatabaseHandle) ((AppDatabase) appComponent.database).categoryDao().db, true, false, new SimpleQuery(14));
            if (categories == null || categories.isEmpty()) {
                return new NoFeedsResult();
            }
            ArrayList arrayList = new ArrayList();
            for (CategoryEntry category : categories) {
                try {
                    // Categories whose encoded URL is empty are skipped without any fetch.
                    if (!TextUtils.isEmpty(Uri.encode(category.url, "@=&*+-_.,:!?()/~'%"))) {
                        category.url = AppUtils.normalizeUrl(category.url);
                        List<Long> newPostIds = fetchFeedItems(appComponent, httpClient, category);
                        // A null result means the HTTP request did not succeed, so the fallback
                        // fetch is tried. An empty list means the feed loaded with no new items,
                        // or was handed to a background task, and no fallback is tried.
                        if (newPostIds != null) {
                            if (!newPostIds.isEmpty()) {
                                arrayList.addAll(newPostIds);
                            }
                            continue;
                        }
                        List<Long> fallbackIds = fetchFeedItemsFallback(appComponent, category);
                        if (!fallbackIds.isEmpty()) {
                            arrayList.addAll(fallbackIds);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the primary path also falls back, including a URL that
                    // cannot be parsed, but only when the category still has a URL.
                    if (!TextUtils.isEmpty(category.url)) {
                        List<Long> idsFallback = fetchFeedItemsFallback(appComponent, category);
                        if (!idsFallback.isEmpty()) {
                            arrayList.addAll(idsFallback);
                        }
                    }
                }
            }
            // Only ids collected in this run reach the notification, and only if the stored rows
            // load back. A run that finds nothing new stays silent.
            if (!arrayList.isEmpty() && (loaderPostIds = ((AppDatabase) appComponent.database).feedDao().getEntries(arrayList)) != null && !loaderPostIds.isEmpty()) {
                showNewFeedNotification(loaderPostIds, triggeredFromOneSignal);
            }
            AppUtils.onSyncFinished(this.appContext);
        } catch (Exception e2) {
        }
        return new SyncedResult();
    }

    public final ArrayList fetchFeedItems(AppComponent appComponent, HttpClient httpClient, CategoryEntry category) throws IOException {
        ArrayList validPostIds = new ArrayList<>();
        // Source type 1 is parsed by LinkParser, and any other type by FeedLoader. Scrape configs
        // are consulted only for the latter.
        final boolean isScrapRSS = category.sourceType == 1;
        String encodedUrl = Uri.encode(category.url, "@=&*+-_.,:!?()/~'%");
        NetRequestBuilder builder = new NetRequestBuilder(23);
        HttpUrl httpUrl = HttpUrl.parse(encodedUrl);
        Objects.requireNonNull(httpUrl);
        builder.url = httpUrl;
        PreparedRequest request = new PreparedRequest(builder);
        HttpResponse httpResponse = new HttpCall(httpClient, request).execute();
        HttpBody body = httpResponse.body;
        if (!httpResponse.isSuccessful) {
            return null;
        }
        try {
            ArrayList fetchedItems;
            if (isScrapRSS) {
                fetchedItems = LinkParser.parseStream(this.appContext, category, body.byteStream());
            } else {
                fetchedItems = new FeedLoader().parseStream(this.appContext, category, body.byteStream());
            }
            BaseBundle bundle = AppUtils.getScrapeConfig(category.url);
            // Feeds with an enabled scrape config are stored by a background task
            if (bundle != null && bundle.getBoolean("is_enabled") && !isScrapRSS) {
                Executors.newSingleThreadExecutor();
                Executor executor = Executors.newFixedThreadPool(3);
                new Handler(Looper.getMainLooper());
                FeedTask urlTask = new FeedTask(this, fetchedItems, bundle, appComponent, category, 1);
                executor.execute(urlTask);
            } else {
                validPostIds = saveFeedEntries(appComponent, fetchedItems);
            }
        } catch (Exception e) {
        } finally {
            // The stream and body are closed on every path after a successful response, including
            // parse failures.
            try {
                body.byteStream().close();
                body.close();
            } catch (Exception e) {
            }
        }
        return validPostIds;
    }

    public final ArrayList fetchFeedItemsFallback(AppComponent appComponent, CategoryEntry category) {
        ArrayList validPostIds = new ArrayList<>();
        try {
            ArrayList fetchedItems;
            final boolean isScrapRSS = category.sourceType == 1;
            HttpRequestBuilder requestBuilder = B1_2.i(Uri.encode(category.url, "@=&*+-_.,:!?()/~'%"));
            // The response is parsed whatever content type the server declares, with a 10 second
            // (10000 ms) timeout.
            requestBuilder.request.ignoreContentType = true;
            String userAgent = AppUtils.getUserAgent(this.appContext);
            requestBuilder.userAgent(userAgent);
            requestBuilder.timeout((int) TimeUnit.SECONDS.toMillis(10));
            HttpRequest builtUrl = requestBuilder.fetch();
            if (isScrapRSS) {
                fetchedItems = LinkParser.parseDocument(this.appContext, category, builtUrl);
            } else {
                fetchedItems = new FeedLoader().parseDocument(this.appContext, category, builtUrl);
            }
            BaseBundle bundle = AppUtils.getScrapeConfig(category.url);
            if (bundle != null && bundle.getBoolean("is_enabled") && !isScrapRSS) {
                Executors.newSingleThreadExecutor();
                Executor executor = Executors.newFixedThreadPool(3);
                new Handler(Looper.getMainLooper());
                FeedTask urlTask = new FeedTask(this, fetchedItems, bundle, appComponent, category, 1);
                executor.execute(urlTask);
                return validPostIds;
            }
            return saveFeedEntries(appComponent, fetchedItems);
        } catch (Exception e) {
            return validPostIds;
        }
    }

    public final void showNewFeedNotification(List<CachedPost> posts, boolean forceShow) {
        NotificationBuilder notificationBuilder;
        // A push-triggered sync (forceShow) notifies even while the app is in the foreground. A
        // periodic sync does not.
        if (AppFlags.inForeground && !forceShow) {
            return;
        }
        // Both preferences default to true, and either one switched off suppresses the
        // notification.
        if (!AppUtils.getPrefs(this.appContext).getBoolean("app_notifications", true) || !AppUtils.getPrefs(this.appContext).getBoolean("new_feed_entry_notifications", true)) {
            return;
        }
        final NotificationHelper notificationHelper = new NotificationHelper(this.appContext);
        if (posts.isEmpty()) {
            return;
        }
        int totalCount = posts.size();
        Context helperContext = notificationHelper.context;
        if (Build.VERSION.SDK_INT >= 26) {
            notificationBuilder = totalCount == 1 ? new NotificationBuilder(helperContext, "new_feeds_channel_high") : new NotificationBuilder(helperContext, "new_feeds_channel_high");
        } else {
            notificationBuilder = new NotificationBuilder(helperContext, "new_feeds_channel_default");
            if (totalCount == 1) {
                notificationBuilder.priority = 1;
            } else {
                notificationBuilder.priority = 1;
            }
        }
        notificationBuilder.setDefaults(-1);
        notificationBuilder.notification.icon = 2131230961;
        notificationBuilder.notification.when = System.currentTimeMillis();
        notificationBuilder.color = notificationHelper.notificationColor();
        notificationBuilder.setFlag(16, true);
        if (totalCount == 1) {
            CachedPost post = posts.get(0);
            String title = notificationHelper.getResources().getQuantityString(R.plurals.title_new_feed_items, totalCount, Integer.valueOf(totalCount));
            String parsedEntryTitle = TextParser.getInstance().parse(new StringReader(post.title), "").text();
            String contents = post.description;
            String cleanContent = TextParser.getInstance().parse(new StringReader(contents), "").text();
            String logoLink = post.imageUrl;
            String htmlParsedAuthor = String.valueOf(Html.fromHtml(cleanContent, 0));
            // This returns early, so show is not called here. With no title or no image URL, a
            // plain inbox-style notification is posted instead.
            if (!TextUtils.isEmpty(parsedEntryTitle) && !TextUtils.isEmpty(logoLink)) {
                // The target posts the notification once the image has loaded
                RequestBuilder imageRequest = Glide.with(notificationHelper.getApplicationContext()).a().load(logoLink);
                NotificationImageTarget requestListener = new NotificationImageTarget(notificationHelper, notificationBuilder, parsedEntryTitle, htmlParsedAuthor, post, title);
                imageRequest.E(requestListener, null, imageRequest, CallbackExecutors.MAIN_THREAD);
                return;
            }
            notificationBuilder.setContentTitle(title);
            InboxStyle subStyle = new InboxStyle(1);
            if (!TextUtils.isEmpty(parsedEntryTitle)) {
                subStyle.addLine(parsedEntryTitle);
                notificationBuilder.setContentText(parsedEntryTitle);
            }
            notificationBuilder.setStyle(subStyle);
            notificationHelper.show(notificationBuilder);
            return;
        }
        String title2 = notificationHelper.getResources().getQuantityString(R.plurals.title_new_feed_items, totalCount, Integer.valueOf(totalCount));
        notificationBuilder.setContentTitle(title2);
        InboxStyle subStyle2 = new InboxStyle(1);
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < totalCount; i++) {
            String contents2 = posts.get(i).title;
            // Posts with an empty title add no line and are left out of the joined content text.
            if (!TextUtils.isEmpty(contents2)) {
                String parsedTitle = TextParser.getInstance().parse(new StringReader(contents2), "").text();
                subStyle2.addLine(parsedTitle);
                titleList.add(parsedTitle);
            }
        }
        // Lines are added for every post, but the summary counts only posts beyond seven. For
        // example, 10 posts give a summary for 3 more.
        if (totalCount > 7) {
            CharSequence summary = NotificationBuilder.limitLength(notificationHelper.getString(R.string.more_items_notification, Integer.valueOf(totalCount - 7)));
            subStyle2.summaryText = summary;
            subStyle2.summaryTextSet = true;
        }
        if (!titleList.isEmpty()) {
            String joinedTitles = TextUtils.join(", ", titleList);
            notificationBuilder.setContentText(joinedTitles);
        }
        notificationBuilder.setStyle(subStyle2);
        notificationHelper.show(notificationBuilder);
    }

    public final ArrayList saveFeedEntries(AppComponent appComponent, ArrayList<CachedPost> entries) {
        String parsedEntryTitle;
        String cleanedContent;
        AppDatabase appDatabase = (AppDatabase) appComponent.database;
        ArrayList loaderPostIds = new ArrayList<>();
        if (entries.isEmpty()) {
            return loaderPostIds;
        }
        ArrayList<FeedEntryBase> filteredFeedEntries = new ArrayList<>();
        ArrayList<FeedEntryBase> postsToUpdate = new ArrayList<>();
        for (FeedEntryBase postItem : entries) {
            boolean isStreamUrl = false;
            StreamData parsedEntryUrl = null;
            StreamData streamDataUrl = null;
            try {
                // Parse failures leave isStreamUrl false, so such an entry is stored normally.
                streamDataUrl = parseStreamData(postItem.content);
                isStreamUrl = AppUtils.shouldSkipStream(this.appContext, streamDataUrl);
            } catch (Exception e) {
            }
            // If stream data is missing, the feed title is kept. Any exception here leaves the
            // entry with the fields it had when parsed.
            try {
                parsedEntryUrl = parseStreamData(postItem.content);
                parsedEntryTitle = postItem.title;
                if (parsedEntryUrl != null && !TextUtils.isEmpty(parsedEntryUrl.title)) {
                    parsedEntryTitle = parsedEntryUrl.title;
                }
                postItem.title = parsedEntryTitle;
                postItem.link = LinkParser.extractStreamLink(postItem.content);
                postItem.content = AppUtils.resolveContent(parsedEntryUrl, postItem.content);
                cleanedContent = postItem.imageUrl;
                postItem.imageUrl = AppUtils.resolveImage(parsedEntryUrl, cleanedContent);
            } catch (Exception e2) {
            }
            boolean isCached;
            try {
                int existingPostCount = ((Integer) RoomHelper.run((DatabaseHandle) appDatabase.feedDao().db, true, false, new CachedPostQuery(postItem.categoryId, postItem.guid, 0))).intValue();
                isCached = existingPostCount > 0;
            } catch (Exception e3) {
                isCached = false;
            }
            // The match is by category id and guid. Id, category, source name, publish date, read
            // and favorite flags, guid and saved time are kept from the stored row. Everything
            // else comes from the fresh fetch.
            if (isCached) {
                // Refresh the stored entry while keeping its local state
                CachedPost loadedPost = (CachedPost) RoomHelper.run((DatabaseHandle) appDatabase.feedDao().db, true, false, new CachedPostQuery(postItem.categoryId, postItem.guid, 1));
                CachedPost copyEntry = new CachedPost();
                copyEntry.id = loadedPost.id;
                copyEntry.categoryId = loadedPost.categoryId;
                copyEntry.sourceName = loadedPost.sourceName;
                copyEntry.enclosureUrl = postItem.enclosureUrl;
                copyEntry.enclosureType = postItem.enclosureType;
                copyEntry.duration = postItem.duration;
                copyEntry.comments = postItem.comments;
                copyEntry.tags = postItem.tags;
                copyEntry.title = postItem.title;
                copyEntry.author = postItem.author;
                copyEntry.pubDate = loadedPost.pubDate;
                copyEntry.isRead = loadedPost.isRead;
                copyEntry.link = postItem.link;
                copyEntry.content = postItem.content;
                copyEntry.guid = loadedPost.guid;
                copyEntry.imageUrl = postItem.imageUrl;
                copyEntry.description = postItem.description;
                copyEntry.isFavorite = loadedPost.isFavorite;
                copyEntry.savedAt = loadedPost.savedAt;
                // An entry that shouldSkipStream rejects is deleted from storage instead of being
                // refreshed.
                if (isStreamUrl) {
                    appComponent.deleteEntry(loadedPost.guid);
                } else {
                    postsToUpdate.add(copyEntry);
                }
                continue;
            }
            // A new guid is still dropped when an entry with the same title, category and publish
            // date exists. If this query fails, the entry counts as new.
            try {
                if (((Integer) RoomHelper.run((DatabaseHandle) appDatabase.feedDao().db, true, false, new ExistsQuery(postItem.title, postItem.categoryId, 0, postItem.pubDate))).intValue() > 0) {
                    continue;
                }
            } catch (Exception e4) {
            }
            if (!isStreamUrl) {
                filteredFeedEntries.add(postItem);
            }
        }
        if (!filteredFeedEntries.isEmpty()) {
            FeedDao feedDao = appDatabase.feedDao();
            List<Long> insertedFeedIds = (List) RoomHelper.run((DatabaseHandle) feedDao.db, false, true, new ListQuery(feedDao, filteredFeedEntries, 1));
            // When the batch insert reports no ids, each entry's id is looked up by guid instead.
            // An entry whose lookup fails is left out of the result.
            if (insertedFeedIds != null && !insertedFeedIds.isEmpty()) {
                loaderPostIds.addAll(insertedFeedIds);
            } else {
                for (FeedEntryBase feedEntry : filteredFeedEntries) {
                    try {
                        FeedDao feedDao2 = appDatabase.feedDao();
                        int feedId = ((Integer) RoomHelper.run((DatabaseHandle) feedDao2.db, true, false, new KeyQuery(feedEntry.guid, 6))).intValue();
                        loaderPostIds.add(Long.valueOf(feedId));
                    } catch (Exception e5) {
                    }
                }
            }
        }
        if (!postsToUpdate.isEmpty()) {
            FeedDao feedDao3 = appDatabase.feedDao();
            ((Integer) RoomHelper.run((DatabaseHandle) feedDao3.db, false, true, new ListQuery(feedDao3, postsToUpdate, 0))).intValue();
        }
        // The limit defaults to 1500 entries when the preference is unset.
        int maxStorage = AppUtils.getPrefs(this.appContext).getInt("items_storage_limit", 1500);
        try {
            // Remove everything past the configured storage limit
            List<Integer> loadFeedIds = (List) RoomHelper.run((DatabaseHandle) appDatabase.feedDao().db, true, false, new SimpleQuery(12));
            // For example, with 1600 ids and a limit of 1500, the ids at positions 1500 to 1599
            // are deleted, which is 100 entries. Which rows those are depends on the order the
            // query returns.
            if (loadFeedIds != null && !loadFeedIds.isEmpty() && loadFeedIds.size() > maxStorage) {
                int maxIndex = maxStorage - 1;
                ArrayList delete = new ArrayList();
                for (int i = 0; i < loadFeedIds.size(); i++) {
                    if (i > maxIndex) {
                        Integer feedId2 = loadFeedIds.get(i);
                        delete.add(feedId2);
                    }
                }
                appComponent.deleteEntries(delete);
            }
        } catch (Exception e6) {
        }
        try {
            List<Integer> ids = (List) RoomHelper.run((DatabaseHandle) appDatabase.feedDao().db, true, false, new SimpleQuery(9));
            if (ids != null && !ids.isEmpty()) {
                appComponent.purgeEntries(ids);
            }
            List<Integer> idsLimit = (List) RoomHelper.run((DatabaseHandle) appDatabase.feedDao().db, true, false, new SimpleQuery(11));
            if (idsLimit != null && !idsLimit.isEmpty()) {
                appComponent.flagEntries(1, idsLimit);
            }
        } catch (Exception e7) {
        }
        return loaderPostIds;
    }

    /**
     * Returns null when the content holds no stream link or the link is not valid StreamData JSON.
     */
    public static StreamData parseStreamData(String entryContent) {
        try {
            String link = LinkParser.extractStreamLink(entryContent);
            if (!TextUtils.isEmpty(link)) {
                Gson gson = new Gson();
                StreamData streamData = (StreamData) gson.fromJson(link, new TypeToken<>(StreamData.class));
                return streamData;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Marks the run as push-triggered so its notification shows even in the foreground. Requests
     * share the unique work name "one_time".
     */
    public static void scheduleOneTimeSync(Context context) {
        LinkedHashMap<String, Object> inputMap = new LinkedHashMap<>();
        inputMap.put("is_from_onesignal", Boolean.TRUE);
        WorkData inputData = new WorkData(inputMap);
        Preconditions.validate(inputData);
        OneTimeRequestBuilder workBuilder = new OneTimeRequestBuilder(FeedPeriodicSyncWorker.class);
        WorkRequestBuilder baseBuilder = workBuilder;
        ((WorkSpec) baseBuilder.workSpec).input = inputData;
        OneTimeRequest oneTimeRequest = (OneTimeRequest) baseBuilder.build();
        WorkScheduler.getInstance(context).beginUniqueWork("one_time", 1, oneTimeRequest).enqueue();
    }
}
