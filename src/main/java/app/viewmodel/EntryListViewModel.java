package app.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cache.CachedPost;

import com.welridor.app.MyApplication;
import com.welridor.app.service.feed.FeedSyncWorker;

import dao.EntryDao;

/**
 * The paged entries of one entry list (a feed, a category, or all entries) and the refresh work
 * that syncs them. The lists observe the work by the tags used here.
 */
public class EntryListViewModel extends AndroidViewModel {
    public final WorkManager workQueue;
    public LiveData<PagedList<CachedPost>> entries;

    public EntryListViewModel(@NonNull Application application) {
        super(application);
        workQueue = WorkManager.getInstance(application);
    }

    /** Builds the paged list for the list's arguments (feed_id, cat_id, is_category); once. */
    public void setArgs(Bundle args) {
        if (entries != null) {
            return;
        }
        EntryDao dao = ((MyApplication) getApplication()).getAppComponent().database.entryDao();
        int feedId = args.getInt("feed_id", -1);
        DataSource.Factory<Integer, CachedPost> factory;
        if (feedId > 0) {
            factory = dao.getEntriesByFeed(feedId);
        } else if (args.getBoolean("is_category")) {
            factory = dao.getEntriesByCategory(args.getInt("cat_id", -1));
        } else {
            factory = dao.getAllEntries();
        }
        entries = new LivePagedListBuilder<>(factory, 20).build();
    }

    /** Syncs one feed source. */
    public void refreshFeed(int feedId) {
        enqueue(new Data.Builder().putInt("feed_id", feedId).build(), "tag_feed_refresh_work" + feedId);
    }

    /** Syncs the feed sources of a category (all sources when isCategory is false). */
    public void refreshCategory(int catId, boolean isCategory) {
        enqueue(new Data.Builder().putInt("cat_id", catId).putBoolean("is_category", isCategory).build(),
                "tag_cat_feeds_refresh_work" + catId);
    }

    private void enqueue(Data input, String tag) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FeedSyncWorker.class)
                .setInputData(input).addTag(tag).build();
        workQueue.enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, request);
    }
}
