/*
 * An OkHttp callback carrying the worker, the repository and the feed for one request. A response
 * goes to worker.handleResponse, and an IOException, where no response arrived, goes to
 * worker.fetchFeed for the same feed. All three public fields must be set before the call is
 * enqueued.
 */
package dao;

import androidx.annotation.NonNull;

import com.welridor.app.service.feed.FeedSyncWorker;

import java.io.IOException;

import data.AppComponent;
import entity.CategoryEntry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles the response of one feed that FeedSyncWorker enqueued; a failed call falls back to the
 * worker's jsoup fetch of the same feed.
 */
public class FeedResponseCallback implements Callback {
    public FeedSyncWorker worker;
    public AppComponent appComponent;
    public CategoryEntry feed;

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // OkHttp calls this on its own thread. Every HTTP status, including error codes, arrives
        // here rather than in onFailure.
        worker.handleResponse(response, appComponent, feed);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        worker.fetchFeed(appComponent, feed);
    }
}
