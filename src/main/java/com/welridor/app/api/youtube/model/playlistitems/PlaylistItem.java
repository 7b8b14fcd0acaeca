/*
 * One playlist entry, reduced to the id of its video, read from the contentDetails part the
 * request asks for.
 */
package com.welridor.app.api.youtube.model.playlistitems;

import com.google.gson.annotations.SerializedName;

public class PlaylistItem {
    @SerializedName("contentDetails")
    public ContentDetails contentDetails;

    public static class ContentDetails {
        @SerializedName("videoId")
        public String videoId;
    }
}
