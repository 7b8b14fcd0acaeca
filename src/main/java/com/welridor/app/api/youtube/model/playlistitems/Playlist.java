/*
 * Gson target for one page of playlist items; nextPageToken is null on the last page and feeds the
 * paged getPlaylistVideos form.
 */
package com.welridor.app.api.youtube.model.playlistitems;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A playlistItems response of the YouTube Data API.
 */
public class Playlist {
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("items")
    public List<PlaylistItem> items;
}
