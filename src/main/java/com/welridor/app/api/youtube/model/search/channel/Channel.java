/*
 * Gson target for one page of search hits; nextPageToken is null on the last page and is passed to
 * the paged getChannelVideos or searchVideos form.
 */
package com.welridor.app.api.youtube.model.search.channel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A search response of the YouTube Data API (the videos of one channel).
 */
public class Channel {
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("items")
    public List<ChannelItem> items;
}
