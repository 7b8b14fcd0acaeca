/*
 * One search hit, of which only id.videoId is bound; the request asks for videos only.
 */
package com.welridor.app.api.youtube.model.search.channel;

import com.google.gson.annotations.SerializedName;

public class ChannelItem {
    @SerializedName("id")
    public Id id;

    public static class Id {
        @SerializedName("videoId")
        public String videoId;
    }
}
