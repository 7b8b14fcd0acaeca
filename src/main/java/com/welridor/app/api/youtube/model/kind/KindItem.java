/*
 * One item of a channels, playlists or videoCategories answer: its kind, its id and the title read
 * from its snippet.
 */
package com.welridor.app.api.youtube.model.kind;

import com.google.gson.annotations.SerializedName;

public class KindItem {
    @SerializedName("kind")
    public String kind;
    @SerializedName("id")
    public String id;
    @SerializedName("snippet")
    public Snippet snippet;

    public static class Snippet {
        @SerializedName("title")
        public String title;
    }
}
