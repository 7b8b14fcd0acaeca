/*
 * Holds the video's length, the only contentDetails field bound.
 */
package com.welridor.app.api.youtube.model.videos;

import com.google.gson.annotations.SerializedName;

public class ContentDetails {
    /** ISO-8601, e.g. PT5M32S. */
    @SerializedName("duration")
    public String duration;
}
