/*
 * Gson-mapped root of a feed-defaults JSON document, pairing a version string with DefaultsFeed
 * entries.
 */
package com.welridor.app.model.feed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class DefaultFeeds {
    @SerializedName("version")
    public String version;
    /**
     * The JSON key is spelled defaultsFeeds while the field is defaultFeedList; only the
     * annotation decides which key Gson reads.
     */
    @SerializedName("defaultsFeeds")
    public List<DefaultsFeed> defaultFeedList = null;
}
