/*
 * Retrofit declarations for the YouTube Data API reads: detail lookups by comma-joined ids, the
 * id-only video lists of a channel, a search or a playlist, and full video records by ids or from
 * the most-popular chart. Each list call comes in a first-page form and a form that takes
 * pageToken, the nextPageToken of the previous answer. Channel and Playlist answers carry only
 * video ids; getVideoDetails takes such ids and returns snippet, duration and view count.
 */
package com.welridor.app.api.youtube;

import com.welridor.app.api.youtube.model.kind.YoutubeKind;
import com.welridor.app.api.youtube.model.playlistitems.Playlist;
import com.welridor.app.api.youtube.model.search.channel.Channel;
import com.welridor.app.api.youtube.model.videos.Video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The YouTube Data API v3 calls the app makes; paths are relative to .../youtube/v3/.
 */
public interface YoutubeInterface {
    @GET("channels?part=snippet")
    Call<YoutubeKind> getChannelDetails(@Query("id") String ids, @Query("hl") String hl, @Query("key") String key);

    @GET("playlists?part=snippet")
    Call<YoutubeKind> getPlaylistDetails(@Query("id") String ids, @Query("hl") String hl, @Query("key") String key);

    @GET("videoCategories?part=snippet")
    Call<YoutubeKind> getVideoCategoriesDetails(@Query("id") String ids, @Query("hl") String hl, @Query("key") String key);

    /** The newest videos of a channel (search by channelId), ids only. */
    @GET("search?part=id&type=video&order=date")
    Call<Channel> getChannelVideos(@Query("channelId") String channelId, @Query("key") String key,
                                   @Query("regionCode") String regionCode, @Query("maxResults") int maxResults);

    /**
     * The paged form of the channel search. Retrofit leaves out a query parameter whose value is
     * null, so a null token asks for the first page.
     */
    @GET("search?part=id&type=video&order=date")
    Call<Channel> getChannelVideos(@Query("channelId") String channelId, @Query("key") String key,
                                   @Query("regionCode") String regionCode, @Query("pageToken") String pageToken,
                                   @Query("maxResults") int maxResults);

    /** Videos matching a query, ids only; pageToken may be null for the first page. */
    @GET("search?part=id&type=video")
    Call<Channel> searchVideos(@Query("q") String query, @Query("key") String key, @Query("regionCode") String regionCode,
                               @Query("pageToken") String pageToken, @Query("maxResults") int maxResults);

    /**
     * Ids of the videos in a playlist, read from contentDetails.videoId of each item.
     */
    @GET("playlistItems?part=contentDetails")
    Call<Playlist> getPlaylistVideos(@Query("playlistId") String playlistId, @Query("key") String key,
                                     @Query("regionCode") String regionCode, @Query("maxResults") int maxResults);

    @GET("playlistItems?part=contentDetails")
    Call<Playlist> getPlaylistVideos(@Query("playlistId") String playlistId, @Query("key") String key,
                                     @Query("regionCode") String regionCode, @Query("pageToken") String pageToken,
                                     @Query("maxResults") int maxResults);

    /**
     * videoCategoryId is a primitive int, so it is always sent and cannot be left out the way a
     * null String can.
     */
    @GET("videos?part=snippet,contentDetails,statistics&chart=mostPopular")
    Call<Video> getMostPopularVideos(@Query("regionCode") String regionCode, @Query("videoCategoryId") int videoCategoryId,
                                     @Query("maxResults") int maxResults, @Query("key") String key);

    /**
     * The paged form; its parameter order differs from the form above, with pageToken first and
     * the key last.
     */
    @GET("videos?part=snippet,contentDetails,statistics&chart=mostPopular")
    Call<Video> getMostPopularVideos(@Query("pageToken") String pageToken, @Query("regionCode") String regionCode,
                                     @Query("videoCategoryId") int videoCategoryId, @Query("maxResults") int maxResults,
                                     @Query("key") String key);

    /**
     * ids is comma-joined, e.g. "id1,id2"; each returned item carries snippet, contentDetails and
     * statistics.
     */
    @GET("videos?part=snippet,contentDetails,statistics")
    Call<Video> getVideoDetails(@Query("id") String ids, @Query("key") String key);
}
