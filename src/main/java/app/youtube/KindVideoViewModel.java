/*
 * Schedules YouTube list loading as one-time WorkManager jobs, guarded by "searching" flags and
 * next-page tokens kept in shared preferences. refreshKindVideos and loadMoreKindVideos share a
 * per-itemId flag and token and never both enqueue for the same state: refresh needs an empty
 * token, load-more needs a non-empty one. loadMoreSearch uses one global flag and token for the
 * search list. The boundary callbacks in this package call these methods, and cancelWorkers stops
 * only the two search chains.
 */
package app.youtube;

import data.AppComponent;


import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.welridor.app.MyApplication;
import com.welridor.app.service.modules.youtube.YoutubeKindVideoWorker;
import com.welridor.app.service.modules.youtube.YoutubeSearchWorker;

import java.util.LinkedHashMap;
import java.util.UUID;


import app.util2.AppUtils;
import app.util2.ExecutorHolder;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class KindVideoViewModel extends AndroidViewModel {
    /**
     * Single-thread executor, so cancelWorkers runs its cancellations off the caller's thread and
     * one after another.
     */
    public final ExecutorHolder executor;

    public final WorkManager workManager;
    public final AppComponent repository;
    public final MediatorLiveData searchState;
    public final MediatorLiveData kindState;
    /**
     * Read by NextPageLoader when the search list reaches its end; if it was never assigned, null
     * is passed as the query.
     */
    public String searchQuery;

    public KindVideoViewModel(Application application) {
        super(application);
        this.executor = new ExecutorHolder();
        this.workManager = WorkManager.getInstance(application.getApplicationContext());
        // The cast requires the running Application to be MyApplication, otherwise construction
        // throws ClassCastException.
        this.repository = ((MyApplication) application).getAppComponent();
        this.searchState = new MediatorLiveData();
        this.kindState = new MediatorLiveData();
        // setValue must run on the main thread, so the view model has to be built there; observers
        // first receive null.
        searchState.setValue(null);
        kindState.setValue(null);
    }

    public final void cancelWorkers() {
        Context ctx = getApplication().getApplicationContext();

        // grava uma nova trigger de cancelamento
        String triggerId = UUID.randomUUID().toString();
        AppUtils.getPrefs(ctx).edit()
                .putString("cancel_worker_trigger", triggerId)
                .apply();

        // Only the search and search-load-more chains are cancelled; the per-itemId kind video
        // chains keep running.
        executor.singleThreadExecutor.execute(() -> { workManager.cancelUniqueWork("video_search_work"); workManager.cancelUniqueWork("search_load_more_work"); });
    }

    /**
     * Requests the next page of one kind list only if its flag is false and a token is stored,
     * e.g. token "abc" with the flag false enqueues, and an empty token does nothing.
     */
    public final void loadMoreKindVideos(String uniqueId, boolean isChannel, int itemId) {
        Context ctx = getApplication().getApplicationContext();
        String nextPageToken = AppUtils.getYoutubeNextPageToken(ctx, itemId);
        // loads more only when no search is running and a next-page token exists
        if (!ctx.getSharedPreferences(
                ctx.getPackageName() + "_preferences"
                , 0).getBoolean("is_youtube_searching" + itemId, false) && !TextUtils.isEmpty(nextPageToken)) {
            // The flag is raised before enqueueing, so a repeated end-of-list callback that
            // arrives in the meantime fails the check above and returns.
            AppUtils.setYoutubeSearchingFor(ctx, itemId, true);
            try {
                LinkedHashMap args = new LinkedHashMap();
                args.put("id", itemId);
                args.put("unique_id", uniqueId);
                args.put("is_channel", isChannel);
                args.put("is_load_more", Boolean.TRUE);
                // The keys id, unique_id, is_channel and is_load_more form the worker's input, and
                // is_load_more true asks for a following page.
                Data data = new Data.Builder().putAll(args).build();
                OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(YoutubeKindVideoWorker.class);
                workerBuilder.setInputData(data);
                String tag = "tag_kind_load_more_work" + itemId;
                OneTimeWorkRequest request = workerBuilder.addTag(tag).build();
                // The unique name includes itemId, so each list has its own chain, and APPEND
                // queues this request behind any work already under that name.
                String uniqueName =
                        "kind_load_more_work" + itemId;
                // Uses APPEND for the unique name, like refreshKindVideos. loadMoreSearch uses
                // KEEP.
                WorkManager.getInstance(ctx)
                        .beginUniqueWork(uniqueName, ExistingWorkPolicy.APPEND, request)
                        .enqueue();
            } catch (Exception ignored) {}
        }
    }

    public final void loadMoreSearch(String query) {
        Context ctx = getApplication().getApplicationContext();
        String nextPageToken = AppUtils.getPrefs(ctx).getString("youtube_next_page_token", "");
        // The page-down trigger is written on every call, before the guard, so it changes even
        // when no work ends up enqueued.
        String triggerId = UUID.randomUUID().toString();
        ctx.getSharedPreferences(
                        ctx.getPackageName() + "_preferences"
                        , 0).edit()
                .putString("web_view_page_down", triggerId)
                .apply();
        // Unlike the kind methods, this check uses one flag without an itemId, so only one search
        // load-more can be requested at a time.
        if (!ctx.getSharedPreferences(
                ctx.getPackageName() + "_preferences"
                , 0).getBoolean("is_youtube_searching", false) && !TextUtils.isEmpty(nextPageToken)) {
            AppUtils.setYoutubeSearching(ctx, true);

            LinkedHashMap args = new LinkedHashMap();
            args.put("search_query", query);
            args.put("is_load_more", Boolean.TRUE);
            Data data = new Data.Builder().putAll(args).build();
            OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class);
            workerBuilder.setInputData(data);
            String tag = "tag_search_load_more_work";
            OneTimeWorkRequest request = workerBuilder.addTag(tag).build();
            String uniqueName =
                    "search_load_more_work";
            // KEEP drops this request if work with the same name is still pending or running.
            WorkManager.getInstance(ctx)
                    .beginUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request)
                    .enqueue();
        }
    }

    /**
     * Loads the first page of a kind list: with the flag false and an empty token the job is
     * enqueued, while any stored token leaves the list to loadMoreKindVideos.
     */
    public final void refreshKindVideos(String uniqueId, boolean isChannel, int itemId) {
        Context ctx = getApplication().getApplicationContext();
        String nextPageToken = AppUtils.getYoutubeNextPageToken(ctx, itemId);
        // refreshes only when no search is running and no next-page token exists
        if (!ctx.getSharedPreferences(
                ctx.getPackageName() + "_preferences"
                , 0).getBoolean("is_youtube_searching" + itemId, false)
                && TextUtils.isEmpty(nextPageToken)) {
            AppUtils.setYoutubeSearchingFor(ctx, itemId, true);

            LinkedHashMap args = new LinkedHashMap();
            args.put("id", itemId);
            args.put("unique_id", uniqueId);
            args.put("is_channel", isChannel);
            // is_load_more false tells the worker this is a first-page fetch, not a continuation.
            args.put("is_load_more", Boolean.FALSE);
            Data data = new Data.Builder().putAll(args).build();
            OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(YoutubeKindVideoWorker.class);
            workerBuilder.setInputData(data);
            String tag = "tag_kind_video_refresh_work" + itemId;
            OneTimeWorkRequest request = workerBuilder.addTag(tag).build();
            String uniqueName =
                    "kind_video_refresh_work" + itemId;
            WorkManager.getInstance(ctx)
                    .beginUniqueWork(uniqueName, ExistingWorkPolicy.APPEND, request)
                    .enqueue();
        }
    }
}
