/*
 * Fetches the videos of one kind (a channel, a playlist, or a most-popular chart) and stores them
 * as VideoItem rows for a category. doWork reads the category id, kind id, channel flag and
 * load-more flag from the input data, picks the request, and saves the returned next-page token
 * per category. For channels and playlists it collects video ids and loadVideoDetails fetches full
 * details; when that yields nothing on a first-page load, loadRssFeed reads the public feed
 * instead. parseVideoItems and the feed loop both build VideoItem lists that saveVideos splits
 * into inserts and updates, using a row count per category and video id. The category's searching
 * flag is cleared whether the work succeeds or fails.
 */
package com.welridor.app.service.modules.youtube;

import feed.FeedUtils;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Document;

import org.jsoup.select.Elements;

import retrofit2.Response;






import android.content.Context;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util2.AppUtils;
import utils.ContentUtils;


import kindentity.KindEntry;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;

import config.RemoteConfig;

import com.welridor.app.MyApplication;
import com.welridor.app.api.youtube.YoutubeRestClient;
import com.welridor.app.api.youtube.model.kind.KindItem;
import com.welridor.app.api.youtube.model.kind.YoutubeKind;
import com.welridor.app.api.youtube.model.playlistitems.Playlist;
import com.welridor.app.api.youtube.model.playlistitems.PlaylistItem;
import com.welridor.app.api.youtube.model.search.channel.Channel;
import com.welridor.app.api.youtube.model.search.channel.ChannelItem;
import com.welridor.app.api.youtube.model.videos.ContentDetails;
import com.welridor.app.api.youtube.model.videos.Item;
import com.welridor.app.api.youtube.model.videos.Snippet;
import com.welridor.app.api.youtube.model.videos.Thumbnails;
import com.welridor.app.api.youtube.model.videos.Video;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.model.modules.mav.Kind;
import com.welridor.app.model.modules.mav.SubModuleYoutube;
import com.welridor.app.parser.LinkParser;

import app.model.VideoItem;

import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


import data.AppComponent;

public class YoutubeKindVideoWorker extends Worker {
    /**
     * Starts as the context given to the constructor and becomes the application context if null;
     * loadRssFeed uses it to build the user agent.
     */
    public Context context;

    public YoutubeKindVideoWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public final Result doWork() {
        Context appContext = getApplicationContext();
        if (context == null) {
            context = appContext;
        }

        // Defaults apply when a key is missing: category 0, channel mode, first page; unique_id
        // has no default and may be null.
        int categoryId = getInputData().getInt("id", 0);
        String id = getInputData().getString("unique_id");
        boolean isChannel = getInputData().getBoolean("is_channel", true);
        boolean isLoadMore = getInputData().getBoolean("is_load_more", false);

        try {
            AppComponent appComponent = ((MyApplication) appContext).getAppComponent();
            String developerKey = AppUtils.getDeveloperKey(appContext);
            String regionCode = AppUtils.getRegionCode(appContext);
            // An empty stored region falls back to "US"; the most-popular path may later replace
            // it with the kind's own region.
            if (TextUtils.isEmpty(regionCode)) {
                regionCode = "US";
            }
            // Read before any request because it is only used for load-more; the response then
            // overwrites it through saveNextPageToken.
            String nextPageToken = AppUtils.getYoutubeNextPageToken(appContext, categoryId);

            if (isChannel) {
                Response response;
                // A load-more with no stored token sends the first-page request instead, so
                // results restart from the beginning rather than failing.
                if (isLoadMore && !TextUtils.isEmpty(nextPageToken)) {
                    response = YoutubeRestClient.getYoutubeInterface().getChannelVideos(id, developerKey, regionCode, nextPageToken, 50).execute();
                } else {
                    response = YoutubeRestClient.getYoutubeInterface().getChannelVideos(id, developerKey, regionCode, 50).execute();
                }
                if (response.isSuccessful()) {
                    Channel channel = (Channel) response.body();
                    if (channel != null) {
                        // The token is saved before the items are processed, and a missing token
                        // clears the stored one, so the next load-more starts again from the first
                        // page.
                        saveNextPageToken(appContext, channel.nextPageToken, categoryId);

                        ArrayList<String> videoIds = new ArrayList<>();
                        List<ChannelItem> channelItems = channel.items;
                        if (channelItems != null && !channelItems.isEmpty()) {
                            for (ChannelItem item : channelItems) {
                                // Search results without an id or video id are skipped, so the
                                // list may be shorter than the page size of 50.
                                if (item.id != null) {
                                    String videoId = item.id.videoId;
                                    if (!TextUtils.isEmpty(videoId)) {
                                        videoIds.add(videoId);
                                    }
                                }
                            }
                        }

                        // isChannel true makes any feed fallback use the channel feed template.
                        loadVideoDetails(appComponent, videoIds, categoryId, id, true, isLoadMore, developerKey);
                    }
                }
            } else {
                // Every non-channel id is checked against the enabled kinds of the YouTube
                // sub-module; the first match sets most-popular mode, the video category and an
                // optional region override. With no match the id is fetched as a plain playlist
                // with category 0.
                SubModuleYoutube youtube = AppUtils.loadYoutubeSubModule(appContext);
                boolean isMostPopular = false;
                int videoCategoryId = 0;
                if (youtube != null) {
                    List<Kind> kinds = youtube.kinds;
                    if (kinds != null && !kinds.isEmpty()) {
                        for (Kind kind : kinds) {
                            String kindId = kind.kindId;
                            if (kind.isEnabled && !TextUtils.isEmpty(kindId) && kindId.equals(id)) {
                                isMostPopular = kind.isMostPopular;
                                videoCategoryId = kind.videoCategoryId;
                                // This makes its own network call before the video request; it
                                // swallows its own errors, so a failed title update never stops
                                // the video fetch.
                                updateCategoryTitle(appComponent, videoCategoryId, id, developerKey);
                                if (!TextUtils.isEmpty(kind.regionCode)) {
                                    regionCode = kind.regionCode;
                                }
                                break;
                            }
                        }
                    }
                }

                if (isMostPopular) {
                    // The remotely configured JSON list of region codes wins; the built-in list is
                    // used only when the remote value is empty.
                    String allCodes = RemoteConfig.getInstance().getString("youtube_i18n_regions_json");
                    if (TextUtils.isEmpty(allCodes)) {
                        allCodes = "{\"items\":[\"AE\",\"AR\",\"AT\",\"AU\",\"AZ\",\"BA\",\"BD\",\"BE\",\"BG\",\"BH\",\"BO\",\"BR\",\"BY\",\"CA\",\"CH\",\"CL\",\"CO\",\"CR\",\"CY\",\"CZ\",\"DE\",\"DK\",\"DO\",\"DZ\",\"EC\",\"EE\",\"EG\",\"ES\",\"FI\",\"FR\",\"GB\",\"GE\",\"GH\",\"GR\",\"GT\",\"HK\",\"HN\",\"HR\",\"HU\",\"ID\",\"IE\",\"IL\",\"IN\",\"IQ\",\"IS\",\"IT\",\"JM\",\"JO\",\"JP\",\"KE\",\"KH\",\"KR\",\"KW\",\"KZ\",\"LA\",\"LB\",\"LI\",\"LK\",\"LT\",\"LU\",\"LV\",\"LY\",\"MA\",\"MD\",\"ME\",\"MK\",\"MT\",\"MX\",\"MY\",\"NG\",\"NI\",\"NL\",\"NO\",\"NP\",\"NZ\",\"OM\",\"PA\",\"PE\",\"PG\",\"PH\",\"PK\",\"PL\",\"PR\",\"PT\",\"PY\",\"QA\",\"RO\",\"RS\",\"RU\",\"SA\",\"SE\",\"SG\",\"SI\",\"SK\",\"SN\",\"SV\",\"TH\",\"TN\",\"TR\",\"TW\",\"TZ\",\"UA\",\"UG\",\"US\",\"UY\",\"VE\",\"VN\",\"YE\",\"ZA\",\"ZW\"]}";
                    }
                    // If containsAnyWord does not find the region code in that list, the chart
                    // request falls back to "US".
                    if (!AppUtils.containsAnyWord(regionCode, allCodes)){
                        regionCode = "US";
                    }

                    Response response;
                    if (isLoadMore && !TextUtils.isEmpty(nextPageToken)) {
                        response = YoutubeRestClient.getYoutubeInterface().getMostPopularVideos(nextPageToken, regionCode, videoCategoryId, 50, developerKey).execute();
                    } else {
                        response = YoutubeRestClient.getYoutubeInterface().getMostPopularVideos(regionCode, videoCategoryId, 50, developerKey).execute();
                    }
                    if (response.isSuccessful()) {
                        Video video = (Video) response.body();
                        if (video != null) {
                            saveNextPageToken(appContext, video.nextPageToken, categoryId);

                            // The chart response already holds full video resources, so they are
                            // parsed directly with no second details request; an empty result here
                            // never triggers the feed fallback.
                            ArrayList<VideoItem> videos = parseVideoItems(categoryId, video);
                            if (!videos.isEmpty()) {
                                saveVideos(appComponent, videos);
                            }
                        }
                    }
                } else {
                    Response response;
                    if (isLoadMore && !TextUtils.isEmpty(nextPageToken)) {
                        // Paging follows the same rule as channels: a load-more without a token
                        // fetches the first page.
                        response = YoutubeRestClient.getYoutubeInterface().getPlaylistVideos(id, developerKey, regionCode, nextPageToken, 50).execute();
                    } else {
                        response = YoutubeRestClient.getYoutubeInterface().getPlaylistVideos(id, developerKey, regionCode, 50).execute();
                    }

                    if (response.isSuccessful()) {
                        Playlist playlist = (Playlist) response.body();
                        if (playlist != null) {
                            saveNextPageToken(appContext, playlist.nextPageToken, categoryId);

                            ArrayList<String> videoIds = new ArrayList<>();
                            List<PlaylistItem> playlistItems = playlist.items;
                            if (playlistItems != null && !playlistItems.isEmpty()) {
                                for (PlaylistItem item : playlistItems) {
                                    // Playlist entries without content details or a video id are
                                    // skipped.
                                    if (item.contentDetails != null) {
                                        String videoId = item.contentDetails.videoId;
                                        if (!TextUtils.isEmpty(videoId)) {
                                            videoIds.add(videoId);
                                        }
                                    }
                                }
                            }

                            loadVideoDetails(appComponent, videoIds, categoryId, id, false, isLoadMore, developerKey);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // The searching flag is cleared on this exit as well, so an exception from any
            // request, cast or database call still leaves the category not searching.
            AppUtils.setYoutubeSearchingFor(appContext, categoryId, false);
            return Result.failure();
        }

        AppUtils.setYoutubeSearchingFor(appContext, categoryId, false);
        return Result.success();
    }

    /**
     * Sends one comma-joined details request for all collected ids, at most one page of 50. The
     * feed fallback runs in four cases: no ids, an unsuccessful response, a null body, or zero
     * parsed videos. It runs only on a first-page load; a load-more in those cases stores nothing.
     * IOException from the request or the feed propagates to doWork, which then fails.
     */
    public final void loadVideoDetails(AppComponent appComponent, ArrayList<String> videoIds, int categoryId, String id, boolean isChannel, boolean isLoadMore, String developerKey) throws IOException {
        if (!videoIds.isEmpty()) {
            String videoId = TextUtils.join(",", videoIds);
            Response response = YoutubeRestClient.getYoutubeInterface().getVideoDetails(videoId, developerKey).execute();

            if (response.isSuccessful()) {
                Video video = (Video) response.body();
                if (video != null) {
                    ArrayList<VideoItem> videos = parseVideoItems(categoryId, video);
                    if (!videos.isEmpty()) {
                        saveVideos(appComponent, videos);
                    } else {
                        if (!isLoadMore) {
                            loadRssFeed(appComponent, categoryId, id, isChannel);
                        }
                    }
                } else {
                    if (!isLoadMore) {
                        loadRssFeed(appComponent, categoryId, id, isChannel);
                    }
                }
            } else {
                if (!isLoadMore) {
                    loadRssFeed(appComponent, categoryId, id, isChannel);
                }
            }
        } else {
            if (!isLoadMore) {
                loadRssFeed(appComponent, categoryId, id, isChannel);
            }
        }
    }

    /**
     * Both feed URLs are format templates with one %s for the id; remote config values override
     * the built-in defaults only when they are non-empty.
     */
    public final void loadRssFeed(AppComponent appComponent, int categoryId, String id, boolean isChannel) throws IOException {
        String channelRssUrl = RemoteConfig.getInstance().getString("youtube_channel_rss_url");

        if (TextUtils.isEmpty(channelRssUrl)) {
            channelRssUrl = "https://www.youtube.com/feeds/videos.xml?channel_id=%s";
        }

        String playlistRssUrl = RemoteConfig.getInstance().getString("youtube_playlist_rss_url");

        if (TextUtils.isEmpty(playlistRssUrl)) {
            playlistRssUrl = "https://www.youtube.com/feeds/videos.xml?playlist_id=%s";
        }

        // String.format substitutes the kind id into the channel or playlist template, chosen by
        // isChannel.
        Connection connection = Jsoup.connect(String.format(isChannel ? channelRssUrl : playlistRssUrl, id));
        connection.followRedirects(true);

        connection.userAgent(AppUtils.getUserAgent(context));
        connection.ignoreContentType(true);

        // Thirty seconds converts to 30000 ms for the jsoup timeout.
        connection.timeout((int) TimeUnit.SECONDS.toMillis(30));
        // A network or HTTP error throws IOException here, which aborts the whole feed load.
        Document document = connection.get();
        boolean rss = true;

        // Tries feed shapes in order: RSS channel items, Atom feed entries, RDF items (jsoup's
        // ns|tag form matches the namespaced element), then feed items. rss becomes false only for
        // Atom, and FeedUtils receives that flag when it reads links and channel names.
        Elements entries = document.select("channel").select("item");
        if (entries.isEmpty()) {
            entries = document.select("feed").select("entry");
            if (entries.isEmpty()) {
                entries = document.select("rdf|rdf").select("item");
                if (entries.isEmpty()) {
                    entries = document.select("feed").select("item");
                }
            } else {
                // atom feed
                rss = false;
            }
        }

        ArrayList<VideoItem> videos = new ArrayList<>();
        Element entry;
        String videoId;
        String videoTitle;
        String dateString;
        long millis;
        String thumbnail;
        String views;
        VideoItem videoItem;
        String channelTitle;
        DecimalFormat formatter = new DecimalFormat("#,###,###,###,###");

        for (int i = 0; i < entries.size(); i++) {
            try {
                entry = entries.get(i);
                videoId = "";
                // The video id comes from the first source that gives one: the yt:videoId element,
                // then the id element with its "yt:video:" prefix removed (e.g. "yt:video:abc"
                // becomes "abc"), then the id parsed from the entry link.
                Element videoNode = entry.selectFirst("yt|videoId");
                if (videoNode != null) {
                    videoId = videoNode.text();
                }
                if (TextUtils.isEmpty(videoId)) {
                    Element idNode = entry.selectFirst("id");
                    if (idNode != null) {
                        videoId = idNode.text().replace("yt:video:", "");
                    }
                }
                if (TextUtils.isEmpty(videoId)) {
                    // fall back to the id taken from the entry's link
                    String linkVideoId = LinkParser.extractId(FeedUtils.getLink(entry, rss));
                    if (!TextUtils.isEmpty(linkVideoId)) {
                        videoId = linkVideoId;
                    }
                }

                videoTitle = FeedUtils.getField(entry, "title");
                channelTitle = FeedUtils.getChannelName(entry, rss);
                dateString = FeedUtils.getPublished(entry);
                // A missing date, or one that parses to 0, is replaced by the current time, so
                // publishedMillis is never 0 while publishedAt can stay empty.
                if (!TextUtils.isEmpty(dateString)) {
                    millis = ContentUtils.parseDate(dateString, false);
                } else {
                    millis = 0L;
                }
                if (millis == 0) {
                    millis = ContentUtils.now();
                }

                Element thumbNode = entry.selectFirst("media|thumbnail");
                if (thumbNode != null) {
                    thumbnail = thumbNode.attr("url");
                } else {
                    thumbnail = "";
                }
                // Without a media:thumbnail URL, one is built from the video id; if the id is also
                // empty, the thumbnail stays empty.
                if (TextUtils.isEmpty(thumbnail)) {
                    if (!TextUtils.isEmpty(videoId)) {
                        thumbnail = "http://img.youtube.com/vi/" + videoId + "/0.jpg";
                    }
                }

                views = "";
                Element statsNode = entry.selectFirst("media|statistics");
                if (statsNode != null) {
                    // The views attribute is kept raw if formatCount throws; the DecimalFormat
                    // pattern groups digits in thousands.
                    views = statsNode.attr("views");
                    try {
                        views = AppUtils.formatCount(formatter, views);
                    } catch (Exception ignored) {
                    }
                }

                // Feed items set no channel id, live flag or duration, so those fields keep the
                // VideoItem defaults.
                videoItem = new VideoItem();
                videoItem.categoryId = categoryId;
                videoItem.videoId = videoId;
                videoItem.title = videoTitle;
                videoItem.channelTitle = channelTitle;
                videoItem.publishedAt = dateString;
                videoItem.publishedMillis = millis;
                videoItem.viewCount = views;
                videoItem.thumbnailUrl = thumbnail;
                videos.add(videoItem);

            } catch (Exception ignored) {
            }
        }

        if (!videos.isEmpty()) {
            saveVideos(appComponent, videos);
        }
    }

    /**
     * Converts video resources into VideoItems for the category and returns an empty list, never
     * null, when there are no items. An item that throws, for example one with no snippet, is
     * skipped. The true flag given to parseDate here differs from the false used by the feed path.
     */
    public static ArrayList<VideoItem> parseVideoItems(int categoryId, Video video) {
        String thumbnail;
        String dateString;
        String live;
        String channelTitle;
        String channelId;
        String duration;
        String views;
        long millis;

        ArrayList<VideoItem> videos = new ArrayList<>();
        VideoItem videoItem;
        DecimalFormat formatter = new DecimalFormat("#,###,###,###,###");
        List<Item> videoItems = video.items;
        if (videoItems != null && !videoItems.isEmpty()) {
            for (Item item : videoItems) {
                try {
                    Snippet videoSnippet = item.snippet;
                    dateString = videoSnippet.publishedAt;
                    live = videoSnippet.liveBroadcastContent;
                    millis = ContentUtils.parseDate(dateString, true);
                    channelTitle = "";
                    channelId = "";
                    // Channel title and id are kept only when the snippet has a non-empty channel
                    // id; otherwise both stay empty.
                    if (!TextUtils.isEmpty(item.snippet.channelId)) {
                        channelTitle = videoSnippet.channelTitle;
                        channelId = videoSnippet.channelId;
                    }

                    duration = "";
                    if (item.contentDetails != null) {
                        ContentDetails details = item.contentDetails;
                        duration = ContentUtils.formatDuration(details.duration);
                        if (!TextUtils.isEmpty(duration)) {
                            // The formatted duration is split on colons; if its first part starts
                            // with "0", one leading character is removed, e.g. "05:30" becomes
                            // "5:30".
                            String[] parts = TextUtils.split(duration, "\\:");
                            if (parts != null && parts.length > 0) {
                                if (parts[0].startsWith("0")) {
                                    duration = duration.substring(1);
                                }
                            }
                        }
                    }

                    boolean isLiveStreaming = false;
                    if (!TextUtils.isEmpty(live)) {
                        if (live.equalsIgnoreCase("live")) {
                            isLiveStreaming = true;
                        }
                    }
                    // A broadcast whose liveBroadcastContent is "live" (in any case) shows "LIVE"
                    // instead of a duration and gets liveFlag 1.
                    if (isLiveStreaming) {
                        duration = "LIVE";
                    }

                    views = "";
                    if (item.statistics != null) {
                        views = item.statistics.viewCount;

                        if (!TextUtils.isEmpty(views)) {
                            try {
                                views = AppUtils.formatCount(formatter, views);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    thumbnail = "";
                    Thumbnails thumbnails = videoSnippet.thumbnails;
                    if (thumbnails != null) {
                        // Thumbnail preference is maxres, then standard, then high; if none is
                        // present, the thumbnail stays empty.
                        if (thumbnails.maxres != null) {
                            thumbnail = thumbnails.maxres.url;
                        } else {
                            if (thumbnails.standard != null) {
                                thumbnail = thumbnails.standard.url;
                            } else if (thumbnails.high != null) {
                                thumbnail = thumbnails.high.url;
                            }
                        }
                    }

                    videoItem = new VideoItem();
                    videoItem.categoryId = categoryId;
                    // Video resources carry the video id directly as the item id, unlike search
                    // and playlist items.
                    videoItem.videoId = item.id;
                    videoItem.title = videoSnippet.title;
                    videoItem.channelTitle = channelTitle;
                    videoItem.channelId = channelId;
                    videoItem.publishedAt = dateString;
                    videoItem.publishedMillis = millis;
                    videoItem.liveFlag = isLiveStreaming ? 1 : 0;
                    videoItem.durationText = duration;
                    videoItem.viewCount = views;
                    videoItem.thumbnailUrl = thumbnail;

                    videos.add(videoItem);
                } catch (Exception ignored) {
                }
            }
        }

        return videos;
    }

    /**
     * Replaces the stored title of kind id with the name of video category videoCategoryId. A non-positive
     * videoCategoryId skips the request. Every failure, including an empty item list, is ignored.
     */
    public static void updateCategoryTitle(AppComponent appComponent, int videoCategoryId, String id, String developerKey) {
        if (videoCategoryId > 0) {
            try {
                String lang = AppUtils.getDeviceLanguage();
                Response response = YoutubeRestClient.getYoutubeInterface().getVideoCategoriesDetails(String.valueOf(videoCategoryId), lang, developerKey).execute();
                if (response.isSuccessful()) {
                    YoutubeKind kind = (YoutubeKind) response.body();
                    if (kind != null) {
                        KindItem item = kind.items.get(0);
                        ArrayList<KindEntry> kindEntries = new ArrayList<>();
                        String title = "";
                        if (item.snippet != null) {
                            title = item.snippet.title;
                        }

                        // The title is replaced only when the kind row exists and the category
                        // title is non-empty; the row otherwise keeps its old title.
                        KindEntry dbEntry = appComponent.database.kindDao().getById(id);
                        if (dbEntry != null && !TextUtils.isEmpty(title)) {
                            dbEntry.title = title;
                            kindEntries.add(dbEntry);
                        }

                        if (!kindEntries.isEmpty()) {
                            appComponent.database.kindDao().insertAll(kindEntries);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stores a non-empty token only when it differs, ignoring case, from the current one. A null
     * or empty token resets the stored token to "", which makes the next load-more fall back to a
     * first-page request.
     */
    public static void saveNextPageToken(Context context, String nextPageToken, int categoryId) {
        String currentPageToken = AppUtils.getYoutubeNextPageToken(context, categoryId);
        if (!TextUtils.isEmpty(nextPageToken)) {
            if (!currentPageToken.equalsIgnoreCase(nextPageToken)) {
                AppUtils.setYoutubeNextPageTokenAt(context, nextPageToken, categoryId);
            }
        } else {
            AppUtils.setYoutubeNextPageTokenAt(context, "", categoryId);
        }
    }

    /**
     * Each video is counted by category and video id. A count of zero, or a failing count, queues
     * the video for insert; otherwise the stored row is loaded and an updated copy is queued.
     * Inserts run as one batch before updates, and an empty input list writes nothing.
     */
    public static void saveVideos(AppComponent appComponent, ArrayList<VideoItem> videos) {
        if (!videos.isEmpty()) {
            ArrayList<VideoItem> insertItems = new ArrayList<>();
            ArrayList<VideoItem> updateItems = new ArrayList<>();

            for (VideoItem video : videos) {
                int videoCount;
                try {
                    videoCount = appComponent.database.videoDao()
                            .countByVideoId(video.categoryId, video.videoId);
                } catch (Exception ignored) {
                    videoCount = 0;
                }
                // unknown or failed lookups are stored as new videos
                if (videoCount <= 0) {
                    insertItems.add(video);
                    continue;
                }

                // Only reached when the count was positive, so a row is expected for this category
                // and video id.
                VideoItem dbVideo = appComponent.database.videoDao()
                        .getByVideoId(video.categoryId, video.videoId);

                // Identity columns and the stored duration text come from the existing row. Title,
                // channel title, dates, views and thumbnail come from the fetched item.
                // The channel id and live flag come from it too.
                VideoItem videoItem = new VideoItem();
                videoItem.rowId = dbVideo.rowId;
                videoItem.categoryId = dbVideo.categoryId;
                videoItem.videoId = dbVideo.videoId;
                videoItem.title = video.title;
                videoItem.channelTitle = video.channelTitle;
                videoItem.channelId = video.channelId;
                videoItem.liveFlag = video.liveFlag;
                videoItem.publishedAt = video.publishedAt;
                videoItem.publishedMillis = video.publishedMillis;
                videoItem.durationText = dbVideo.durationText;
                videoItem.viewCount = video.viewCount;
                videoItem.thumbnailUrl = video.thumbnailUrl;

                updateItems.add(videoItem);
            }

            if (!insertItems.isEmpty()) {
                // Counts are all taken before this insert, so rows inserted here are not seen as
                // existing within the same call.
                appComponent.database.videoDao().insertAll(insertItems);
            }

            if (!updateItems.isEmpty()) {
                appComponent.database.videoDao().updateAll(updateItems);
            }
        }
    }
}
