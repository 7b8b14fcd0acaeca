/*
 * Syncs feeds in the background: it picks the feeds named by the work input, downloads each feed,
 * parses it into cached posts and stores them in the entry database. The first usable feed is
 * downloaded synchronously, with a Jsoup fallback when OkHttp throws an IOException; every later
 * feed is enqueued with a FeedResponseCallback pointing back to this worker. Parsed posts go
 * either to storeEntries directly or, when a full-feed bundle is enabled, through fetchItems,
 * which enqueues one page request per post. storeEntries merges posts into the database, then
 * trims, purges and flags stored entries.
 */
package com.welridor.app.service.feed;

import helpers.TaskHolder;

import rss.FeedParser;

import org.jsoup.Connection;

import org.jsoup.nodes.Document;

import org.jsoup.Jsoup;

import data.AppComponent;

import dao.EntryDao;
import dao.FeedResponseCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cache.CachedPost;
import entity.CategoryEntry;


import com.google.gson.Gson;
import com.welridor.app.MyApplication;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.HttpUrl;

import okhttp3.Call;

import app.util2.AppUtils;


import app.dispatch.MultiTaskRunnable;
import com.google.gson.reflect.TypeToken;
import config.RemoteConfig;
import sorting.EntryComparator;

/**
 * Every fetch, parse and store step catches its own exceptions, so one failing feed or entry never
 * aborts the run.
 */
public class FeedSyncWorker extends Worker {
    // Characters that Uri.encode leaves unencoded in feed and entry URLs
    private static final String URL_ALLOWED_CHARS = "@=&*+-_.,:!?()/~'%";

    /**
     * Set by the constructor; doWork falls back to the application context if it is null, and
     * casts it to MyApplication.
     */
    public Context context;

    /**
     * HttpUrl.parse returns null for a string it cannot parse, so a malformed URL surfaces here as
     * a NullPointerException, which every caller catches.
     */
    public static Request buildRequest(String url) {
        Request.Builder builder = new Request.Builder();
        HttpUrl httpUrl = HttpUrl.parse(url);
        Objects.requireNonNull(httpUrl);
        builder.url(httpUrl);
        return builder.build();
    }

    /**
     * Returns null when LinkParser finds no stream info or when extraction or JSON parsing throws,
     * so callers must handle a null StreamData.
     */
    public static StreamData parseStreamData(String json) {
        try {
            String decoded = LinkParser.extractStreamInfo(json);
            if (!TextUtils.isEmpty(decoded)) {
                return new Gson().fromJson(decoded, TypeToken.get(StreamData.class));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scroll signals already sent by this worker instance; it starts at 1 and is compared against
     * the remote limit in storeEntries.
     */
    public int scrollCount = 1;

    /**
     * Requires a non-null list and config bundle; an empty list does nothing.
     */
    public final void fetchItems(AppComponent appComponent, CategoryEntry feed, ArrayList<CachedPost> list, Bundle config) {
        try {
            if (!list.isEmpty()) {
                int listSize = list.size();
                int max = config.getInt("num_entries", 10);
                // Keep at most "num_entries" entries; the rest are deleted below
                List<CachedPost> keptEntries;
                // The comparator sorts only when trimming is needed, so with 14 posts and the
                // default max of 10, posts 11 to 14 in sorted order drop out.
                if (listSize > max) {
                    Collections.sort(list, new EntryComparator(19));
                    keptEntries = list.subList(0, max);
                } else {
                    keptEntries = list;
                }
                ArrayList<String> urls = new ArrayList<>();
                for (CachedPost entry : keptEntries) {
                    urls.add(entry.url);
                }

                // Dropped posts are matched by URL, so a dropped post sharing a URL with a kept
                // one is not deleted.
                List<String> removedUrls = new ArrayList<>();
                for (CachedPost entry : list) {
                    if (!urls.contains(entry.url)) {
                        removedUrls.add(entry.url);
                    }
                }

                if (!removedUrls.isEmpty()) {
                    appComponent.deleteLinks(removedUrls);
                }

                for (CachedPost entry : keptEntries) {
                    try {
                        String protocol;
                        String encodedUrl;
                        ArrayList<String> removableStrings;
                        // The per-host limit defaults to 3 and is read again for each post.
                        int fetchAtOnce = config.getInt("num_fetch_at_once", 3);
                        // Encoding happens before the optional rewrites, so the protocol and
                        // removal strings are matched against the encoded form.
                        encodedUrl = Uri.encode(entry.url, URL_ALLOWED_CHARS);
                        try {
                            protocol = config.getString("url_protocol");
                            removableStrings = config.getStringArrayList("url_remove");
                            URL url = new URL(encodedUrl);
                            if (!TextUtils.isEmpty(protocol) && !Objects.equals(protocol, url.getProtocol())) {
                                String orgPrefix = url.getProtocol() + "://";
                                encodedUrl = protocol + "://" + encodedUrl.substring(orgPrefix.length());
                            }
                            // Each configured substring is removed everywhere it occurs, in list
                            // order. If the URL fails to parse, the encoded URL is used unchanged.
                            if (removableStrings != null && !removableStrings.isEmpty()) {
                                for (String removable : removableStrings) {
                                    encodedUrl = encodedUrl.replace(removable, "");
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // Each post gets its own client, with a User-Agent header, a 15 second
                        // connection timeout and a 20 second read timeout.
                        String userAgent = AppUtils.getUserAgent(context);
                        ArrayList<String> headers = new ArrayList<>();
                        headers.add(String.format(Locale.US, "User-Agent: %s", userAgent));
                        Bundle clientConfig = new Bundle();
                        clientConfig.putStringArrayList("headers", headers);
                        clientConfig.putLong("connection_timeout", 15L);
                        clientConfig.putLong("read_timeout", 20L);
                        OkHttpClient httpClient = AppUtils.buildHttpClientWithHeaders(clientConfig);
                        httpClient.dispatcher().setMaxRequestsPerHost(fetchAtOnce);

                        Request request = buildRequest(encodedUrl);
                        // The download is asynchronous. The TaskHolder callback receives this
                        // worker, the post, the feed and the full-feed config, and handles the
                        // response off this thread.
                        httpClient.newCall(request).enqueue(new TaskHolder(this, appComponent, entry, feed, config, 22, false));
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hands a retry of the feed to a MultiTaskRunnable. shutdown right after execute lets the
     * submitted task finish but accepts no more work.
     */
    public final void scheduleFetch(AppComponent appComponent, CategoryEntry feed) {
        ExecutorService executor = Executors.newFixedThreadPool(3);
        executor.execute(new MultiTaskRunnable(this, appComponent, feed, 10));
        executor.shutdown();
    }

    /**
     * Fallback download through Jsoup, used when the OkHttp call throws an IOException. A feed
     * with type 1 goes through LinkParser, any other type through FeedParser.
     */
    public final void fetchFeed(AppComponent appComponent, CategoryEntry feed) {
        try {
            boolean useLinkParser = feed.type == 1;
            String encodedUrl = Uri.encode(feed.url, URL_ALLOWED_CHARS);

            Connection request = Jsoup.connect(encodedUrl);
            request.ignoreContentType(true);
            request.userAgent(AppUtils.getUserAgent(context));
            // Content type and HTTP error statuses are ignored, so an error page is still parsed
            // rather than thrown as an exception.
            request.ignoreHttpErrors(true);

            long timeoutMillis = TimeUnit.SECONDS.toMillis(10);
            request.timeout((int) timeoutMillis);
            Document response = request.get();

            ArrayList<CachedPost> newItems;
            if (useLinkParser) {
                newItems = LinkParser.parseDocument(context, feed, response);
            } else {
                newItems = new FeedParser().parseDocument(context, feed, response);
            }

            // The full-feed path is never taken for LinkParser feeds, even when a full-feed bundle
            // is enabled for the URL.
            Bundle fullFeedConfig = AppUtils.getFullFeedBundle(feed.url);
            if (fullFeedConfig != null && fullFeedConfig.getBoolean("is_enabled") && !useLinkParser) {
                fetchItems(appComponent, feed, newItems, fullFeedConfig);
            } else {
                storeEntries(appComponent, newItems);
            }
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            if (context == null) {
                context = getApplicationContext();
            }

            // The cast assumes the application context is MyApplication; if it fails, the outer
            // catch still returns success.
            MyApplication app = (MyApplication) context;
            AppComponent appComponent = app.getAppComponent();

            // Feed selection: is_category loads the feeds of cat_id, else a feed_id above 0 loads
            // that single feed, else every category entry is synced.
            int feedId = getInputData().getInt("feed_id", -1);
            int catId = getInputData().getInt("cat_id", -1);
            boolean isCatSync = getInputData().getBoolean("is_category", false);
            List<CategoryEntry> feeds;
            // One shared client with 15 and 20 second timeouts serves the synchronous call and all
            // enqueued calls, allowing 3 concurrent requests per host.
            OkHttpClient httpClient = AppUtils.buildHttpClient(15L, 20L);
            httpClient.dispatcher().setMaxRequestsPerHost(3);

            if (isCatSync) {
                feeds = appComponent.database
                        .categoryEntryDao().getByCategory(catId);
            } else if (feedId > 0) {
                feeds = appComponent.database
                        .categoryEntryDao().getListById(feedId);
            } else {
                feeds = appComponent.getCategoryEntries();
            }

            // An empty selection is the only case that reports failure; any other outcome,
            // including an exception, returns success.
            if (feeds == null || feeds.isEmpty()) {
                return Result.failure();
            }

            // The first feed is fetched synchronously, all following ones are enqueued
            boolean doAsyncCall = false;
            for (CategoryEntry feed : feeds) {
                try {
                    // A feed with an empty URL, or one where appendWordpressFields throws, is
                    // skipped without using up the synchronous slot, so the next feed becomes the
                    // synchronous one.
                    if (TextUtils.isEmpty(feed.url)) {
                        continue;
                    }

                    feed.url = AppUtils.appendWordpressFields(feed.url);
                } catch (Exception ignored) {
                    continue;
                }

                if (doAsyncCall) {
                    try {
                        Request requestAsync = buildRequest(Uri.encode(feed.url, URL_ALLOWED_CHARS));
                        Call asyncCall = httpClient.newCall(requestAsync);
                        // The callback fields are set before enqueue because the callback may run
                        // as soon as the call is queued.
                        FeedResponseCallback callback = new FeedResponseCallback();
                        callback.worker = this;
                        callback.appComponent = appComponent;
                        callback.feed = feed;
                        asyncCall.enqueue(callback);
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        try {
                            Request request = buildRequest(Uri.encode(feed.url, URL_ALLOWED_CHARS));
                            Call call = httpClient.newCall(request);
                            Response response = call.execute();
                            handleResponse(response, appComponent, feed);
                        } catch (IOException e) {
                            // Only an IOException from execute triggers the Jsoup fallback; other
                            // exceptions skip to the refresh marking below.
                            fetchFeed(appComponent, feed);
                        }

                        // The refresh flag is set after the first feed is attempted, whether or
                        // not it produced entries. For an all-feeds sync, feedId is -1, so the
                        // category flag is set with catId -1.
                        if (feedId > 0) {
                            AppUtils.setFeedRefreshed(context, feedId, true);
                        } else {
                            AppUtils.setCategoryRefreshed(context, catId, true);
                        }
                    } catch (Exception ignored) {
                    }
                    // Set even if the synchronous attempt threw, so exactly one feed is fetched
                    // synchronously per run.
                    doAsyncCall = true;
                }
            }

            return Result.success();
        } catch (Exception ignored) {
        }

        return Result.success();
    }

    /**
     * Stores the constructor context so that the helper methods can use it before doWork runs.
     */
    public FeedSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Merges parsed posts into the database. Existing URLs are updated, new posts are inserted
     * unless they are duplicates or country-restricted, and the table is then trimmed and cleaned.
     */
    public final void storeEntries(AppComponent appComponent, ArrayList<CachedPost> newItems) {
        if (!newItems.isEmpty()) {
            ArrayList<CachedPost> itemsToInsert = new ArrayList<>();
            ArrayList<CachedPost> itemsToUpdate = new ArrayList<>();

            for (CachedPost item : newItems) {
                boolean ignoreEntry = false;

                // If the restriction check throws, the post is treated as allowed.
                try {
                    StreamData streamData = parseStreamData(item.content);
                    ignoreEntry = AppUtils.isCountryRestricted(context, streamData);
                } catch (Exception ignored) {
                }

                // A non-empty stream title replaces the feed title, and the description and
                // thumbnail come from the stream data. Stream data is parsed a second time here.
                try {
                    StreamData streamData = parseStreamData(item.content);
                    String feedTitle = item.title;
                    if (streamData != null && !TextUtils.isEmpty(streamData.title)) {
                        feedTitle = streamData.title;
                    }

                    item.title = feedTitle;
                    item.streamData = LinkParser.extractStreamInfo(item.content);
                    item.content = AppUtils.getDescriptionText(streamData, item.content);
                    item.thumbUrl = AppUtils.getThumbnail(streamData, item.thumbUrl);
                } catch (Exception ignored) {
                }

                // Existence is keyed on feed id plus URL. If the count query throws, the post is
                // treated as new.
                boolean exists = false;
                try {
                    int count = appComponent.database
                            .entryDao().countByUrl(item.feedId, item.url);
                    exists = count > 0;
                } catch (Exception ignored) {
                }

                if (exists) {
                    CachedPost post = appComponent.database
                            .entryDao().getByUrl(item.feedId, item.url);

                    // The merged row keeps the stored id, feed id, feed title, post id, timestamp,
                    // URL, unread and bookmark state, so a refresh never resets what the user has
                    // read or saved. All other fields come from the fresh parse.
                    CachedPost cachedPost = new CachedPost();
                    cachedPost.id = post.id;
                    cachedPost.feedId = post.feedId;
                    cachedPost.feedTitle = post.feedTitle;
                    cachedPost.author = item.author;
                    cachedPost.date = item.date;
                    cachedPost.isShowInHome = item.isShowInHome;
                    cachedPost.duration = item.duration;
                    cachedPost.isVisitWebsite = item.isVisitWebsite;
                    cachedPost.isHidden = item.isHidden;
                    cachedPost.isOpenInBrowser = item.isOpenInBrowser;
                    cachedPost.title = item.title;
                    cachedPost.description = item.description;
                    cachedPost.postId = post.postId;
                    cachedPost.timeStamp = post.timeStamp;
                    cachedPost.streamData = item.streamData;
                    cachedPost.content = item.content;
                    cachedPost.url = post.url;
                    cachedPost.dateMillis = item.dateMillis;
                    cachedPost.isUnread = post.isUnread;
                    cachedPost.isBookmarked = post.isBookmarked;
                    cachedPost.thumbUrl = item.thumbUrl;

                    // A stored post that is now country-restricted is deleted instead of updated.
                    if (ignoreEntry) {
                        appComponent.deleteEntry(post.url);
                    } else {
                        itemsToUpdate.add(cachedPost);
                    }

                    continue;
                }

                // A new URL is still skipped if a post with the same title and post id already
                // exists in the feed, such as a post whose link changed.
                boolean duplicate = false;
                try {
                    int count = appComponent.database
                            .entryDao().countByTitleAndPostId(item.title, item.feedId, item.postId);
                    duplicate = count > 0;
                } catch (Exception ignored) {
                }

                if (duplicate) {
                    continue;
                }

                if (!ignoreEntry) {
                    itemsToInsert.add(item);
                }
            }

            if (!itemsToInsert.isEmpty()) {
                appComponent.database.entryDao().insertAll(itemsToInsert);

                // Ask the entry list to scroll to top, limited per worker run (default 2)
                int scrollLimit = (int) RemoteConfig.getInstance().getLong("num_count_to_scroll_to_top");
                // A remote limit below 1 becomes 2. With the default, scrollCount 1 and then 2
                // send a signal, and the third insert batch does not.
                if (scrollCount <= (scrollLimit < 1 ? 2 : scrollLimit)) {
                    scrollCount++;
                    SharedPreferences preferences = AppUtils.getPrefs(context);
                    // A random UUID changes the stored value on every signal, so preference change
                    // listeners fire each time.
                    preferences.edit().putString("scroll_entry_list_to_top", UUID.randomUUID().toString()).apply();
                }
            }

            if (!itemsToUpdate.isEmpty()) {
                appComponent.database.entryDao().updateAll(itemsToUpdate);
            }

            SharedPreferences preferences = AppUtils.getPrefs(context);
            // Default limit is 1500 entries in total.
            int storeLimit = preferences.getInt("items_storage_limit", 1500);
            try {
                List<Integer> dataList = appComponent.database.entryDao().getTrimOrderIds();

                if (dataList != null && !dataList.isEmpty()) {
                    int size = dataList.size();
                    // Ids beyond the limit are deleted. With 1502 ids and a limit of 1500,
                    // stopCount is 1499, so the ids at positions 1500 and 1501 are removed, and
                    // which ones go depends on getTrimOrderIds.
                    if (size > storeLimit) {
                        int stopCount = storeLimit - 1;
                        ArrayList<Integer> notImportantList = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            if (i > stopCount) {
                                notImportantList.add(dataList.get(i));
                            }
                        }

                        appComponent.deleteEntries(notImportantList);
                    }
                }
            } catch (Exception ignored) {
            }

            // Orphaned entries are purged and entries of hidden feeds are flagged with 1; both
            // steps share one catch, so a failure in the first skips the second.
            try {
                EntryDao entryDao = appComponent.database.entryDao();
                List<Integer> deletedItems = entryDao.getOrphanIds();

                if (deletedItems != null && !deletedItems.isEmpty()) {
                    appComponent.purgeEntries(deletedItems);
                }

                List<Integer> entryIds = entryDao.getHiddenFeedEntryIds();

                if (entryIds != null && !entryIds.isEmpty()) {
                    appComponent.flagEntries(1, entryIds);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Handles the synchronous OkHttp response for one feed and always closes the body.
     */
    public final void handleResponse(Response response, AppComponent appComponent, CategoryEntry feed) {
        try {
            // A 403 response triggers the MultiTaskRunnable retry; other failure codes are only
            // closed.
            if (!response.isSuccessful() && response.code() == 403) {
                scheduleFetch(appComponent, feed);
            }

            // The body is streamed straight into the parser, so it is read only once.
            if (response.isSuccessful()) {
                boolean useLinkParser = feed.type == 1;
                try {
                    ArrayList<CachedPost> newItems;
                    if (useLinkParser) {
                        newItems = LinkParser.parseStream(context, feed, response.body().byteStream());
                    } else {
                        newItems = new FeedParser().parseStream(context, feed, response.body().byteStream());
                    }

                    Bundle fullFeedConfig = AppUtils.getFullFeedBundle(feed.url);
                    if (fullFeedConfig != null && fullFeedConfig.getBoolean("is_enabled") && !useLinkParser) {
                        fetchItems(appComponent, feed, newItems, fullFeedConfig);
                    } else {
                        storeEntries(appComponent, newItems);
                    }
                } catch (Exception ignored) {
                } finally {
                    // The stream is closed even if parsing or storing threw.
                    response.body().byteStream().close();
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs for every response, including failures and 403s, so no connection is left open.
            try {
                response.body().close();
            } catch (Exception ignored) {
            }
        }
    }
}
