/*
 * Binds only the items list; Gson drops every other field of the answer.
 */
package com.welridor.app.api.youtube.model.kind;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A channels, playlists or videoCategories list response of the YouTube Data API.
 */
public class YoutubeKind {
    @SerializedName("items")
    public List<KindItem> items;
}
