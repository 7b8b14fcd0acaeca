package com.welridor.app.service.feed;

import helpers.TaskHolder;

import rss.FeedParser;

import htmlfetch.HtmlConnection;

import htmldoc.HtmlDocument;

import roomdb.BaseDatabase;

import data.AppComponent;

import dao.EntryDao;
import dao.EntryMatchQuery;
import dao.EntryQuery;
import dao.EntryWriteTask;
import dao.FeedQuery;
import dao.FeedResponseCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import entity.CachedPost;
import entity.CategoryEntry;

import roomutil.DbUtil;

import com.google.android.gms.internal.measurement.B1_2;
import com.google.gson.j_2;
import com.welridor.app.MyApplication;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.streaming.StreamData;
import com.welridor.app.parser.LinkParser;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import httprequest.HttpRequest;

import http.HttpClient;
import http.HttpResponse;
import http.WebUrl;

import httpcall.HttpCall;

import app.util2.AppUtils;

import workresult.DoneResult;
import workresult.SkipResult;
import workresult.WorkResult;

import app.dispatch.MultiTaskRunnable;
import json.ClassTypeToken;
import remoteconfig.RemoteConfig;
import queries.EntryListQuery;
import sorting.EntryComparator;

public class FeedSyncWorker extends Worker {
    // Characters that Uri.encode leaves unencoded in feed and entry URLs
    private static final String URL_ALLOWED_CHARS = "@=&*+-_.,:!?()/~'%";

    public Context context;

    public static HttpRequest buildRequest(String url) {
        TaskHolder builder = new TaskHolder(23);
        WebUrl httpUrl = WebUrl.parse(url);
        // If the URL cannot be parsed into a non-null WebUrl, this throws NullPointerException,
        // which every caller catches.
        Objects.requireNonNull(httpUrl);
        builder.url = httpUrl;
        return new HttpRequest(builder);
    }

    /**
     * Returns null when the decoded link is empty or when decoding or JSON parsing throws.
     */
    public static StreamData parseStreamData(String json) {
        StreamData streamData = null;
        try {
            String decoded = LinkParser.decodeLink(json);
            if (!TextUtils.isEmpty(decoded)) {
                j_2 gson = new j_2();
                return (StreamData) gson.b(decoded, new ClassTypeToken<>(StreamData.class));
            }
            return streamData;
        } catch (Exception e) {
            return streamData;
        }
    }

    /**
     * Counts scroll-to-top signals for this worker instance only; it restarts at 1 for each new
     * worker.
     */
    public int scrollCount = 1;

    public final void fetchItems(AppComponent appComponent, CategoryEntry feed, ArrayList<CachedPost> list, Bundle config) {
        try {
            if (!list.isEmpty()) {
                int listSize = list.size();
                int max = config.getInt("num_entries", 10);
                // Keep at most "num_entries" entries; the rest are deleted below
                List<CachedPost> arrayList;
                // The list is sorted only when it must be trimmed. subList is a view, so the sort
                // has to happen first. For example, 25 entries with a max of 10 keep 10 entries
                // and delete the other 15 by url.
                if (listSize > max) {
                    Collections.sort(list, new EntryComparator(19));
                    arrayList = list.subList(0, max);
                } else {
                    arrayList = list;
                }
                ArrayList<String> urls = new ArrayList<>();
                for (CachedPost obj : arrayList) {
                    urls.add(obj.url);
                }

                List<String> aUrls = new ArrayList<>();
                for (CachedPost obj : list) {
                    if (!urls.contains(obj.url)) {
                        aUrls.add(obj.url);
                    }
                }

                if (!aUrls.isEmpty()) {
                    appComponent.deleteByGuids(aUrls);
                }

                for (CachedPost obj : arrayList) {
                    try {
                        String protocol;
                        String encodedUrl;
                        ArrayList<String> removableStrings;
                        int fetchAtOnce = config.getInt("num_fetch_at_once", 3);
                        encodedUrl = Uri.encode(obj.url, URL_ALLOWED_CHARS);
                        try {
                            protocol = config.getString("url_protocol");
                            removableStrings = config.getStringArrayList("url_remove");
                            URL url = new URL(encodedUrl);
                            if (!TextUtils.isEmpty(protocol) && !Objects.equals(protocol, url.getProtocol())) {
                                String orgPrefix = url.getProtocol() + "://";
                                encodedUrl = protocol + "://" + encodedUrl.substring(orgPrefix.length());
                            }
                            if (removableStrings != null && !removableStrings.isEmpty()) {
                                for (String rs : removableStrings) {
                                    // Every occurrence of each string is removed, in list order.
                                    // If anything in this block throws, the URL built so far is
                                    // used.
                                    encodedUrl = encodedUrl.replace(rs, "");
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        String userAgent = AppUtils.getUserAgent(context);
                        ArrayList<String> headers = new ArrayList<>();
                        headers.add(String.format(Locale.US, "User-Agent: %s", userAgent));
                        Bundle clientConfig = new Bundle();
                        clientConfig.putStringArrayList("headers", headers);
                        clientConfig.putLong("connection_timeout", 15L);
                        clientConfig.putLong("read_timeout", 20L);
                        HttpClient uClient = AppUtils.buildHttpClientWithHeaders(clientConfig);
                        // Each kept entry gets its own client. The per-host limit comes from
                        // num_fetch_at_once, which defaults to 3.
                        uClient.dispatcher.setMaxRequestsPerHost(fetchAtOnce);

                        HttpRequest snRequest = buildRequest(encodedUrl);
                        // The call is enqueued and the TaskHolder callback handles the response,
                        // so this loop never waits for a page.
                        new HttpCall(uClient, snRequest).enqueue(new TaskHolder(this, appComponent, obj, feed, config, 22, false));
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hands the feed to a MultiTaskRunnable on a background pool and returns without waiting.
     */
    public final void scheduleFetch(AppComponent appComponent, CategoryEntry fE) {
        Executors.newSingleThreadExecutor();
        Executor executor = Executors.newFixedThreadPool(3);
        Handler h = new Handler(Looper.getMainLooper());
        executor.execute(new MultiTaskRunnable(this, appComponent, fE, 10));
    }

    public final void fetchFeed(AppComponent appComponent, CategoryEntry fE) {
        try {
            boolean useLinkParser = fE.type == 1;
            String urlFeedFilter = Uri.encode(fE.feedUrl, URL_ALLOWED_CHARS);

            HtmlConnection request = B1_2.i(urlFeedFilter);
            // HTTP error pages are still returned and parsed rather than throwing.
            request.requestData.ignoreContentType = true;
            request.userAgent(AppUtils.getUserAgent(context));
            request.requestData.ignoreHttpErrors = true;

            // 10 seconds becomes 10000 ms for the int timeout.
            long timeSecs = TimeUnit.SECONDS.toMillis(10);
            request.timeout((int) timeSecs);
            HtmlDocument response = request.get();

            ArrayList<CachedPost> newItems;
            if (useLinkParser) {
                newItems = LinkParser.parseEntries(context, fE, response);
            } else {
                newItems = new FeedParser().parseDocument(context, fE, response);
            }

            Bundle fullFeedConfig = AppUtils.getFullFeedBundle(fE.feedUrl);
            // The full-item fetch applies only to feeds not handled by LinkParser (type 1), and
            // only when the per-URL config enables it.
            if (fullFeedConfig != null && fullFeedConfig.getBoolean("is_enabled") && !useLinkParser) {
                fetchItems(appComponent, fE, newItems, fullFeedConfig);
            } else {
                storeEntries(appComponent, newItems);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Any failure is swallowed and reported as done. Only an empty feed list yields SkipResult.
     */
    @NonNull
    @Override
    public WorkResult doWork() {
        try {
            if (context == null) {
                context = getApplicationContext();
            }

            // This cast requires the application context to be a MyApplication.
            MyApplication app = (MyApplication) context;
            AppComponent appComponent = app.getAppComponent();

            int feedId = getInputData().c("feed_id", -1);
            int catId = getInputData().c("cat_id", -1);
            boolean isCatSync = getInputData().b("is_category", false);
            List<CategoryEntry> feedCatFeeds;
            // One client is shared by the synchronous call and every enqueued feed call, with at
            // most 3 requests per host.
            HttpClient uClient = AppUtils.buildHttpClient(15L, 20L);
            uClient.dispatcher.setMaxRequestsPerHost(3);

            // is_category takes precedence over feed_id. A feed_id is used only when it is above
            // 0. With neither, every feed is synced.
            if (isCatSync) {
                feedCatFeeds = (List<CategoryEntry>) DbUtil.performBlocking(
                        (BaseDatabase) ((AppDatabase) appComponent.database).feedDao().db, true, false, new FeedQuery(catId, 6));
            } else if (feedId > 0) {
                feedCatFeeds = (List<CategoryEntry>) DbUtil.performBlocking(
                        (BaseDatabase) ((AppDatabase) appComponent.database).feedDao().db, true, false, new FeedQuery(feedId, 7));
            } else {
                feedCatFeeds = appComponent.getAllFeeds();
            }

            if (feedCatFeeds == null || feedCatFeeds.isEmpty()) {
                return new SkipResult();
            }

            // The first feed is fetched synchronously, all following ones are enqueued
            boolean doAsyncCall = false;
            for (CategoryEntry feed : feedCatFeeds) {
                try {
                    if (TextUtils.isEmpty(feed.feedUrl)) {
                        continue;
                    }

                    // The feed URL is rewritten in place on the entry object. If the rewrite
                    // throws, that feed is skipped.
                    feed.feedUrl = AppUtils.appendWordpressFields(feed.feedUrl);
                } catch (Exception ignored) {
                    continue;
                }

                // Only the first feed with a usable URL runs synchronously. The flag is set after
                // that attempt whether it succeeded or not. Feeds skipped for an empty or failing
                // URL do not flip it.
                if (doAsyncCall) {
                    try {
                        HttpRequest requestAsync = buildRequest(Uri.encode(feed.feedUrl, URL_ALLOWED_CHARS));
                        HttpCall call2 = new HttpCall(uClient, requestAsync);
                        FeedResponseCallback callback = new FeedResponseCallback();
                        callback.worker = this;
                        callback.appComponent = appComponent;
                        callback.feed = feed;
                        call2.enqueue(callback);
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        try {
                            HttpRequest request = buildRequest(Uri.encode(feed.feedUrl, URL_ALLOWED_CHARS));
                            HttpCall call = new HttpCall(uClient, request);
                            HttpResponse response = call.execute();
                            handleResponse(response, appComponent, feed);
                        } catch (IOException e) {
                            // An I/O failure on the direct call falls back to fetchFeed, which
                            // downloads the same URL through HtmlConnection.
                            fetchFeed(appComponent, feed);
                        }

                        // This flag is written once, for the synchronous feed only. When no
                        // feed_id above 0 was given, the category flag is set with catId, which is
                        // -1 if no cat_id was passed.
                        if (feedId > 0) {
                            AppUtils.setFeedRefreshed(context, feedId, true);
                        } else {
                            AppUtils.setCategoryRefreshed(context, catId, true);
                        }
                    } catch (Exception ignored) {
                    }
                    doAsyncCall = true;
                }
            }

            return new DoneResult();
        } catch (Exception ignored) {
        }

        return new DoneResult();
    }

    public FeedSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    public final void storeEntries(AppComponent appComponent, ArrayList<CachedPost> newItems) {
        if (!newItems.isEmpty()) {
            ArrayList<CachedPost> itemsToInsert = new ArrayList<>();
            ArrayList<CachedPost> itemsToUpdate = new ArrayList<>();

            for (CachedPost item : newItems) {
                boolean ignoreEntry = false;

                try {
                    StreamData streamData = parseStreamData(item.content);
                    ignoreEntry = AppUtils.isCountryRestricted(context, streamData);
                } catch (Exception ignored) {
                }

                try {
                    StreamData streamData = parseStreamData(item.content);
                    String feedTitle = item.title;
                    if (streamData != null && !TextUtils.isEmpty(streamData.title)) {
                        feedTitle = streamData.title;
                    }

                    item.title = feedTitle;
                    // streamJson must be decoded from the original content before the next line
                    // overwrites content with description text.
                    item.streamJson = LinkParser.decodeLink(item.content);
                    item.content = AppUtils.getDescriptionText(streamData, item.content);
                    item.thumbnail = AppUtils.getThumbnail(streamData, item.thumbnail);
                } catch (Exception ignored) {
                }

                // If the existence query throws, exists stays false and the item is treated as
                // new.
                boolean exists = false;
                try {
                    int tbCount = (int) DbUtil.performBlocking(
                            (BaseDatabase) ((AppDatabase) appComponent.database).entryDao().db, true, false, new EntryQuery(item.feedId, item.url, 0));
                    exists = tbCount > 0;
                } catch (Exception ignored) {
                }

                if (exists) {
                    // This lookup is outside any try block. If it throws, the exception leaves
                    // storeEntries and the remaining items are not stored.
                    CachedPost post = (CachedPost) DbUtil.performBlocking(
                            (BaseDatabase) ((AppDatabase) appComponent.database).entryDao().db, true, false, new EntryQuery(item.feedId, item.url, 1));

                    // The id, feedId, sourceId, link, guid, url, extra1 and extra2 fields are kept
                    // from the stored row. Every other field is taken from the freshly parsed
                    // item.
                    CachedPost cachedPost = new CachedPost();
                    cachedPost.id = post.id;
                    cachedPost.feedId = post.feedId;
                    cachedPost.sourceId = post.sourceId;
                    cachedPost.author = item.author;
                    cachedPost.views = item.views;
                    cachedPost.rating = item.rating;
                    cachedPost.duration = item.duration;
                    cachedPost.likes = item.likes;
                    cachedPost.title = item.title;
                    cachedPost.description = item.description;
                    cachedPost.link = post.link;
                    cachedPost.guid = post.guid;
                    cachedPost.streamJson = item.streamJson;
                    cachedPost.content = item.content;
                    cachedPost.url = post.url;
                    cachedPost.timestamp = item.timestamp;
                    cachedPost.extra1 = post.extra1;
                    cachedPost.extra2 = post.extra2;
                    cachedPost.thumbnail = item.thumbnail;

                    // A restricted entry that already exists is marked deleted by url. A
                    // restricted new entry is simply never inserted.
                    if (ignoreEntry) {
                        appComponent.markDeleted(post.url);
                    } else {
                        itemsToUpdate.add(cachedPost);
                    }

                    continue;
                }

                // A new url whose title, feed and link match a stored row is skipped entirely.
                boolean duplicateCms = false;
                try {
                    int tbCount = (int) DbUtil.performBlocking(
                            (BaseDatabase) ((AppDatabase) appComponent.database).entryDao().db, true, false, new EntryMatchQuery(item.title, item.feedId, 0, item.link));
                    duplicateCms = tbCount > 0;
                } catch (Exception ignored) {
                }

                if (duplicateCms) {
                    continue;
                }

                if (!ignoreEntry) {
                    itemsToInsert.add(item);
                }
            }

            if (!itemsToInsert.isEmpty()) {
                AppDatabase appDatabase = (AppDatabase) appComponent.database;
                EntryDao entryDao = appDatabase.entryDao();
                List<Long> ids = (List<Long>) DbUtil.performBlocking(
                        (BaseDatabase) entryDao.db, false, true, new EntryWriteTask(entryDao, itemsToInsert, 1));

                // Ask the entry list to scroll to top, limited per worker run (default 2)
                int scrollLimit = (int) RemoteConfig.getInstance().getLong("num_count_to_scroll_to_top");
                // A remote value below 1 falls back to 2. Because scrollCount starts at 1, a limit
                // of 2 signals only the first two inserting batches of this worker instance. Each
                // signal is a fresh random UUID, so the stored value always changes.
                if (scrollCount <= (scrollLimit < 1 ? 2 : scrollLimit)) {
                    scrollCount++;
                    SharedPreferences preferences = AppUtils.getPrefs(context);
                    preferences.edit().putString("scroll_entry_list_to_top", UUID.randomUUID().toString()).apply();
                }
            }

            if (!itemsToUpdate.isEmpty()) {
                AppDatabase appDatabase = (AppDatabase) appComponent.database;
                EntryDao entryDao = appDatabase.entryDao();
                Integer updateCount = (Integer) DbUtil.performBlocking(
                        (BaseDatabase) entryDao.db, false, true, new EntryWriteTask(entryDao, itemsToUpdate, 0));
            }

            SharedPreferences preferences = AppUtils.getPrefs(context);
            int storeLimit = preferences.getInt("items_storage_limit", 1500);
            try {
                AppDatabase appDatabase = (AppDatabase) appComponent.database;
                EntryDao entryDao = appDatabase.entryDao();
                List<Integer> dataList = (List<Integer>) DbUtil.performBlocking(
                        (BaseDatabase) entryDao.db, true, false, new EntryListQuery(12));

                if (dataList != null && !dataList.isEmpty()) {
                    int size = dataList.size();
                    // Every id after the first storeLimit positions is deleted. For example, with
                    // a limit of 1500 and 1600 ids, stopCount is 1499, so indices 1500 to 1599
                    // (100 ids) are removed.
                    if (size > storeLimit) {
                        int stopCount = storeLimit - 1;
                        ArrayList<Integer> notImportantList = new ArrayList<>();
                        for (int i4 = 0; i4 < dataList.size(); i4++) {
                            if (i4 > stopCount) {
                                notImportantList.add(dataList.get(i4));
                            }
                        }

                        appComponent.deleteByIds(notImportantList);
                    }
                }
            } catch (Exception ignored) {
            }

            // Cleanup runs after every non-empty batch, even if nothing was inserted or updated.
            try {
                AppDatabase appDatabase = (AppDatabase) appComponent.database;
                EntryDao entryDao = appDatabase.entryDao();
                List<CachedPost> deletedItems = (List<CachedPost>) DbUtil.performBlocking(
                        (BaseDatabase) entryDao.db, true, false, new EntryListQuery(9));

                if (deletedItems != null && !deletedItems.isEmpty()) {
                    appComponent.removeOrphans(deletedItems);
                }

                AppDatabase appDatabase2 = (AppDatabase) appComponent.database;
                EntryDao entryDao2 = appDatabase2.entryDao();
                List<Integer> entryIds = (List<Integer>) DbUtil.performBlocking(
                        (BaseDatabase) entryDao2.db, true, false, new EntryListQuery(11));

                if (entryIds != null && !entryIds.isEmpty()) {
                    appComponent.updateStatus(1, entryIds);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void handleResponse(HttpResponse response, AppComponent appComponent, CategoryEntry fE) {
        try {
            // A 403 response starts a separate background fetch through scheduleFetch. Because the
            // response is unsuccessful, it is not parsed here.
            if (!response.successful && response.code == 403) {
                scheduleFetch(appComponent, fE);
            }

            if (response.successful) {
                boolean useLinkParser = fE.type == 1;
                try {
                    ArrayList<CachedPost> newItems;
                    if (useLinkParser) {
                        newItems = LinkParser.parseEntriesCached(context, fE, response.body.content());
                    } else {
                        newItems = new FeedParser().parseBody(context, fE, response.body.content());
                    }

                    Bundle fullFeedConfig = AppUtils.getFullFeedBundle(fE.feedUrl);
                    if (fullFeedConfig != null && fullFeedConfig.getBoolean("is_enabled") && !useLinkParser) {
                        fetchItems(appComponent, fE, newItems, fullFeedConfig);
                    } else {
                        storeEntries(appComponent, newItems);
                    }
                } catch (Exception ignored) {
                } finally {
                    // The content stream is closed here and the body again in the outer finally.
                    // Both closes run even if parsing or storing throws.
                    response.body.content().close();
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                response.body.close();
            } catch (Exception ignored) {
            }
        }
    }
}
