/*
 * Standard-size thumbnail; only its URL is bound, and it is null when absent.
 */
package com.welridor.app.api.youtube.model.videos;

import com.google.gson.annotations.SerializedName;

public class Standard {
    @SerializedName("url")
    public String url;
}
