/*
 * Runs one YouTube search as a background job. It reads the query and the load-more flag from its
 * input, asks the search endpoint for up to 50 results, then asks the video-details endpoint about
 * every found video id in one call and writes the converted rows to the search table. The
 * next-page token is kept in shared preferences between runs, so a load-more run depends on an
 * earlier run having stored it. Every path ends in Result.success, and the finally block always
 * clears the app's searching flag.
 */
package com.welridor.app.service.modules.youtube;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.model.SearchItem;
import app.model.VideoItem;
import app.util2.AppUtils;

import com.welridor.app.MyApplication;
import com.welridor.app.api.youtube.YoutubeRestClient;
import com.welridor.app.api.youtube.model.search.channel.Channel;
import com.welridor.app.api.youtube.model.search.channel.ChannelItem;
import com.welridor.app.api.youtube.model.videos.Video;
import com.welridor.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Searches YouTube videos for search_query through the Data API and stores the results in
 * youtube_search. A new search (is_load_more false) replaces the stored results; a load-more asks
 * for the page after youtube_next_page_token. When the API gives no answer the output asks the
 * search screen for its web search instead (is_search_with_webview).
 */
public class YoutubeSearchWorker extends Worker {

    public YoutubeSearchWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * The job never reports failure or asks for a retry; callers learn of an API failure only
     * through is_search_with_webview in the output. The early returns for an empty query or a
     * missing page token carry no output data at all.
     */
    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String query = getInputData().getString("search_query");
        boolean isLoadMore = getInputData().getBoolean("is_load_more", false);
        SharedPreferences prefs = AppUtils.getPrefs(context);
        boolean useWebView = false;
        try {
            if (TextUtils.isEmpty(query)) {
                return Result.success();
            }
            AppDatabase database = ((MyApplication) context).getAppComponent().database;
            // A new search passes null so it starts at the first page. A load-more reads the token
            // saved by the previous run, and an empty token means the last page was already
            // reached, so nothing is fetched.
            String pageToken = isLoadMore ? prefs.getString("youtube_next_page_token", "") : null;
            if (isLoadMore && TextUtils.isEmpty(pageToken)) {
                return Result.success();
            }
            String key = AppUtils.getDeveloperKey(context);
            // An empty region code falls back to US.
            String region = AppUtils.getRegionCode(context);
            if (TextUtils.isEmpty(region)) {
                region = "US";
            }
            Response<Channel> response = YoutubeRestClient.getYoutubeInterface()
                    .searchVideos(query, key, region, pageToken, 50).execute();
            Channel channel = response.body();
            // The web fallback is only requested for a new search; a failed load-more ends with
            // false and leaves the stored results as they were.
            if (!response.isSuccessful() || channel == null) {
                useWebView = !isLoadMore;
                return Result.success(output(useWebView));
            }
            // A missing next token is saved as an empty string, which makes the next load-more
            // return early.
            prefs.edit().putString("youtube_next_page_token", channel.nextPageToken == null ? "" : channel.nextPageToken).apply();
            ArrayList<String> ids = new ArrayList<>();
            if (channel.items != null) {
                for (ChannelItem item : channel.items) {
                    // Results without an id object or with an empty videoId are skipped, so ids
                    // holds only video ids.
                    if (item.id != null && !TextUtils.isEmpty(item.id.videoId)) {
                        ids.add(item.id.videoId);
                    }
                }
            }
            List<SearchItem> results = new ArrayList<>();
            if (!ids.isEmpty()) {
                // All ids go into one comma-joined details request, so each page costs one extra
                // call.
                Response<Video> details = YoutubeRestClient.getYoutubeInterface()
                        .getVideoDetails(TextUtils.join(",", ids), key).execute();
                // If the details call fails, results stays empty but the run still ends as a
                // success.
                if (details.isSuccessful() && details.body() != null) {
                    for (VideoItem video : YoutubeKindVideoWorker.parseVideoItems(0, details.body())) {
                        results.add(toSearchItem(video));
                    }
                }
            }
            // Clearing happens only after both network calls, so a run that throws before this
            // point keeps the old rows; a load-more appends to them instead of clearing.
            if (!isLoadMore) {
                database.searchDao().clear();
            }
            if (!results.isEmpty()) {
                database.searchDao().insertAll(results);
            }
            return Result.success(output(false));
        } catch (Exception e) {
            // Any exception, such as a network error, ends like an API failure: the web fallback
            // for a new search, none for a load-more.
            return Result.success(output(!isLoadMore));
        } finally {
            // Runs on every exit path, including the early returns.
            AppUtils.setYoutubeSearching(context, false);
        }
    }

    private static Data output(boolean useWebView) {
        return new Data.Builder().putBoolean("is_search_with_webview", useWebView).build();
    }

    /**
     * Copies the parsed video's fields one to one into a row for youtube_search.
     */
    private static SearchItem toSearchItem(VideoItem video) {
        SearchItem item = new SearchItem();
        item.videoId = video.videoId;
        item.title = video.title;
        item.channel = video.channelTitle;
        item.channelId = video.channelId;
        item.date = video.publishedAt;
        item.dateMillis = video.publishedMillis;
        item.isLive = video.liveFlag;
        item.duration = video.durationText;
        item.views = video.viewCount;
        item.thumbUrl = video.thumbnailUrl;
        item.metadata = video.metadata;
        return item;
    }
}
