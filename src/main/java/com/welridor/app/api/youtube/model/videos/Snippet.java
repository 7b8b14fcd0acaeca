/*
 * Video metadata from the snippet part: the publish time as ISO-8601 text, the owning channel, the
 * title and the thumbnails.
 */
package com.welridor.app.api.youtube.model.videos;

import com.google.gson.annotations.SerializedName;

public class Snippet {
    @SerializedName("publishedAt")
    public String publishedAt;
    /**
     * Kept as the API sends it, e.g. "none" or "live", so it must be compared as a string.
     */
    @SerializedName("liveBroadcastContent")
    public String liveBroadcastContent;
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("channelTitle")
    public String channelTitle;
    @SerializedName("title")
    public String title;
    @SerializedName("thumbnails")
    public Thumbnails thumbnails;
}
