/*
 * Gson target for a videos answer; nextPageToken is null on the last page or when the answer is
 * not paged.
 */
package com.welridor.app.api.youtube.model.videos;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A videos response of the YouTube Data API (by ids or a chart).
 */
public class Video {
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("items")
    public List<Item> items;
}
