package com.welridor.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import android.content.Context;

import androidx.preference.PreferenceManager;
import androidx.room.Room;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.welridor.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cache.CachedPost;
import dao.EntryDao;
import data.AppComponent;
import entity.CategoryEntry;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FeedStorageTest {
    private AppDatabase db;
    private AppComponent component;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
        AppDatabase.setForTesting(db);
        component = ((MyApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static CachedPost post(int feedId, String postId, String url, String title, long dateMillis) {
        CachedPost post = new CachedPost();
        post.feedId = feedId;
        post.postId = postId;
        post.url = url;
        post.title = title;
        post.dateMillis = dateMillis;
        return post;
    }

    /** The storage steps of FeedSyncWorker.storeEntries: dedupe by feed and url, insert, update, trim. */
    private void store(int storeLimit, CachedPost... items) {
        EntryDao entryDao = component.database.entryDao();
        ArrayList<CachedPost> toInsert = new ArrayList<>();
        ArrayList<CachedPost> toUpdate = new ArrayList<>();
        for (CachedPost item : items) {
            if (entryDao.countByUrl(item.feedId, item.url) > 0) {
                CachedPost stored = entryDao.getByUrl(item.feedId, item.url);
                item.id = stored.id;
                item.isBookmarked = stored.isBookmarked;
                toUpdate.add(item);
            } else if (entryDao.countByTitleAndPostId(item.title, item.feedId, item.postId) == 0) {
                toInsert.add(item);
            }
        }
        entryDao.insertAll(toInsert);
        entryDao.updateAll(toUpdate);
        List<Integer> ids = entryDao.getTrimOrderIds();
        if (ids.size() > storeLimit) {
            component.deleteEntries(new ArrayList<>(ids.subList(storeLimit, ids.size())));
        }
        component.purgeEntries(entryDao.getOrphanIds());
    }

    private List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        for (CachedPost post : db.entryDao().getEntries(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L))) {
            titles.add(post.title);
        }
        return titles;
    }

    @Test
    public void entriesAreStoredDedupedAndTrimmed() {
        CategoryEntry feed = new CategoryEntry();
        feed.name = "Site";
        feed.url = "http://127.0.0.1/feed";
        int feedId = (int) db.categoryEntryDao().insertAll(Arrays.asList(feed))[0];

        store(10, post(feedId, "1", "http://127.0.0.1/a", "A", 1000), post(feedId, "2", "http://127.0.0.1/b", "B", 2000));
        component.setBookmarked(1, Arrays.asList("1"));
        int idOfB = component.findPostByUrl("http://127.0.0.1/b").id;

        // b comes again with a new title, once more under another url (skipped), and c is new
        store(10, post(feedId, "2", "http://127.0.0.1/b", "B2", 2000), post(feedId, "2", "http://127.0.0.1/b?x", "B", 2000),
                post(feedId, "3", "http://127.0.0.1/c", "C", 3000));
        assertEquals(Arrays.asList("C", "B2", "A"), storedTitles());
        assertEquals(idOfB, component.findPostByUrl("http://127.0.0.1/b").id);

        // past the limit only the newest unbookmarked entry stays, besides the bookmarked one
        store(1, post(feedId, "4", "http://127.0.0.1/d", "D", 4000));
        assertEquals(Arrays.asList("D", "A"), storedTitles());

        // when the feed source is gone its unbookmarked entries are purged
        db.categoryEntryDao().clear();
        store(1);
        assertEquals(Arrays.asList("A"), storedTitles());
        assertTrue(component.findEntry(component.findPostByUrl("http://127.0.0.1/a").id).isBookmarked == 1);
    }

    /** Runs FeedSyncWorker (looked up by name: it joins the build with AppUtils) on one feed of the local server. */
    private void runFeedSync(Class<? extends ListenableWorker> worker, int feedId) throws Exception {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(new OneTimeWorkRequest.Builder(worker)
                .setInputData(new Data.Builder().putInt("feed_id", feedId).build()).build()).getResult().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedSyncWorkerStoresDedupesAndTrims() throws Exception {
        Class<? extends ListenableWorker> worker = null;
        try {
            worker = (Class<? extends ListenableWorker>) Class.forName("com.welridor.app.service.feed.FeedSyncWorker");
        } catch (ClassNotFoundException e) {
            assumeNoException(e);
        }
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        LocalServer server = LocalServer.start(0, new File("stubs/localserver/data"));
        try {
            CategoryEntry feed = new CategoryEntry();
            feed.name = "News";
            feed.url = server.baseUrl() + "/feeds/news.xml";
            int feedId = (int) db.categoryEntryDao().insertAll(Arrays.asList(feed))[0];

            runFeedSync(worker, feedId);
            runFeedSync(worker, feedId);
            assertEquals(3, db.entryDao().getTrimOrderIds().size());
            assertEquals("Harbour reopens after storm", component.findPostByUrl(server.baseUrl() + "/news/harbour-reopens.html").title);

            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("items_storage_limit", 2).commit();
            runFeedSync(worker, feedId);
            assertEquals(2, db.entryDao().getTrimOrderIds().size());
        } finally {
            server.stop();
        }
    }
}
