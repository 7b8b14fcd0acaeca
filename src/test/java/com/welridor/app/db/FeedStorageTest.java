/*
 * Robolectric tests that drive the feed workers through WorkManager against LocalServer, then
 * check the stored entries and the worker threads. runFeedSync enqueues a one-time request with a
 * feed_id input and blocks on getResult. With the test application's SynchronousExecutor, the work
 * runs on the calling thread. The first test covers deduplication, trimming to items_storage_limit
 * with bookmarks kept, and purging entries of removed feeds. The second checks that every pool
 * thread started during the syncs and a search has ended.
 */
package com.welridor.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welridor.app.MyApplication;
import com.welridor.app.service.feed.FeedSyncWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import cache.CachedPost;
import data.AppComponent;
import entity.CategoryEntry;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FeedStorageTest {
    private AppDatabase db;
    private AppComponent component;

    @Before
    public void setUp() {
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        component = ((MyApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Runs the given sync worker with a feed id as its input. */
    private void runFeedSync(Class<? extends ListenableWorker> worker, int feedId) throws Exception {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(new OneTimeWorkRequest.Builder(worker)
                .setInputData(new Data.Builder().putInt("feed_id", feedId).build()).build()).getResult().get();
    }

    @Test
    public void feedSyncWorkerStoresDedupesTrimsAndPurges() throws Exception {
        Class<FeedSyncWorker> worker = FeedSyncWorker.class;
        Context context = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start(0, new File("stubs/localserver/data"));
        try {
            CategoryEntry feed = new CategoryEntry();
            feed.name = "News";
            feed.url = server.baseUrl() + "/feeds/news.xml";
            // insertAll returns the new row ids. The first is this feed's id, narrowed to int for
            // the worker input.
            int feedId = (int) db.categoryEntryDao().insertAll(Arrays.asList(feed))[0];

            // Syncing the same feed twice must still leave 3 entries, so repeated items are not
            // stored again.
            runFeedSync(worker, feedId);
            runFeedSync(worker, feedId);
            assertEquals(3, db.entryDao().getTrimOrderIds().size());
            // findPostByUrl returns null when no stored entry has that URL, which the purge check
            // below relies on.
            assertEquals("Harbour reopens after storm", component.findPostByUrl(server.baseUrl() + "/news/harbour-reopens.html").title);

            // a bookmarked entry is kept past the storage limit, besides the newest others
            CachedPost market = component.findPostByUrl(server.baseUrl() + "/news/market-day.html");
            component.setBookmarked(1, Arrays.asList(market.postId));
            // commit() writes synchronously, so the next sync reads the limit of 1.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("items_storage_limit", 1).commit();
            runFeedSync(worker, feedId);
            // After trimming, one id remains in trim order, and market-day still has its original
            // row id rather than being stored again.
            assertEquals(1, db.entryDao().getTrimOrderIds().size());
            assertEquals(market.id, component.findPostByUrl(server.baseUrl() + "/news/market-day.html").id);

            // when the feed source is gone its unbookmarked entries are purged on the next sync
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("items_storage_limit", 1500).commit();
            // The sync runs on the new Blog feed, not on News. The purge must therefore happen
            // whichever feed is synced.
            db.categoryEntryDao().clear();
            CategoryEntry other = new CategoryEntry();
            other.name = "Blog";
            other.url = server.baseUrl() + "/wp-json/wp/v2/posts";
            other.type = 1;
            runFeedSync(worker, (int) db.categoryEntryDao().insertAll(Arrays.asList(other))[0]);
            // harbour-reopens is gone, while the bookmarked market-day keeps its row id.
            assertEquals(null, component.findPostByUrl(server.baseUrl() + "/news/harbour-reopens.html"));
            assertEquals(market.id, component.findPostByUrl(server.baseUrl() + "/news/market-day.html").id);
        } finally {
            server.stop();
        }
    }

    @Test
    public void syncWorkersEndTheirPoolThreads() throws Exception {
        LocalServer server = LocalServer.start(0, new File("stubs/localserver/data"));
        // A temporary JSON file, named to RemoteConfig through the remoteconfig.file property,
        // enables app_full_feed_content_json with one bruteFeeds entry pairing /feeds/ with a CSS
        // query.
        File values = File.createTempFile("remoteconfig", ".json");
        values.deleteOnExit();
        java.nio.file.Files.write(values.toPath(), ("{\"app_full_feed_content_json\":{\"isEnabled\":true,\"bruteFeeds\":"
                + "[{\"url\":\"/feeds/\",\"cssQuery\":\"article.entry-content\"}]}}").getBytes("UTF-8"));
        System.setProperty("remoteconfig.file", values.getPath());
        try {
            config.RemoteConfig.resetForTesting();
            // The loop polls the Task until it completes, so the workers below see the loaded
            // values.
            com.google.android.gms.tasks.Task<Boolean> fetched = config.RemoteConfig.getInstance().fetchAndActivate();
            while (!fetched.isComplete()) {
                Thread.sleep(20);
            }
            // Snapshot of the pool threads alive before any sync. At the end, every live pool
            // thread must be one of these.
            java.util.Set<Thread> before = com.welridor.app.shell.Shell.poolThreads();
            CategoryEntry news = new CategoryEntry();
            news.url = server.baseUrl() + "/feeds/news.xml";
            news.isNotify = true;
            CategoryEntry guarded = new CategoryEntry();
            guarded.url = server.baseUrl() + "/guarded/feeds/notices.xml";
            guarded.isNotify = true;
            // a site that answers every request with 403
            com.sun.net.httpserver.HttpServer forbidding = com.sun.net.httpserver.HttpServer.create(
                    new java.net.InetSocketAddress("127.0.0.1", 0), 0);
            forbidding.createContext("/", exchange -> {
                // A response length of -1 sends the status and headers with no body.
                exchange.sendResponseHeaders(403, -1);
                exchange.close();
            });
            forbidding.start();
            CategoryEntry refusing = new CategoryEntry();
            refusing.url = "http://127.0.0.1:" + forbidding.getAddress().getPort() + "/feed";
            refusing.isSearch = true;
            CategoryEntry down = new CategoryEntry();
            down.url = "http://127.0.0.1:1/feeds/down.xml";
            down.isSearch = true;
            // Four feeds are inserted: two notify feeds served by LocalServer, one searchable feed
            // answered with 403, and one searchable feed at port 1.
            long[] ids = db.categoryEntryDao().insertAll(Arrays.asList(news, guarded, refusing, down));
            // a 403 or a failed search hands the feed to a pool; the periodic sync scrapes both feeds on pools
            runFeedSync(FeedSyncWorker.class, (int) ids[1]);
            runFeedSync(com.welridor.app.service.feed.FeedPeriodicSyncWorker.class, 0);
            WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(new OneTimeWorkRequest.Builder(
                    com.welridor.app.service.feed.FeedSearchWorker.class).setInputData(new Data.Builder()
                    .putString("search_query", "road").build()).build()).getResult().get();
            server.stop(); // its own pool's threads end with it
            forbidding.stop(0);
            long end = System.currentTimeMillis() + 20_000;
            // Polls for up to 20 seconds, idling the main looper each round so posted main-thread
            // work can finish, until no pool thread outside the snapshot is left.
            while (!before.containsAll(com.welridor.app.shell.Shell.poolThreads()) && System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            // On failure, the message lists the pool threads still alive.
            assertTrue(com.welridor.app.shell.Shell.poolThreads().toString(),
                    before.containsAll(com.welridor.app.shell.Shell.poolThreads()));
        } finally {
            // Cleared and reset even when the test fails, so later tests start from the default
            // config.
            System.clearProperty("remoteconfig.file");
            config.RemoteConfig.resetForTesting();
        }
    }
}
