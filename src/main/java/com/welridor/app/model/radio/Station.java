/*
 * One radio station filled by Gson with name, image, stream URL, metadata, region and headers,
 * plus isPlaying, isFavorite and _id fields that carry no annotation. Equality and hashing use
 * only name, stationImage and streamUrl, so two stations that differ only in playing, favorite or
 * id state match in lists and sets, and toString returns just the name.
 */
package com.welridor.app.model.radio;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Station {
    @SerializedName("name")
    public String name = "";
    @SerializedName("stationImage")
    public String stationImage;
    @SerializedName("streamUrl")
    public String streamUrl;
    @SerializedName("metadata")
    public String metadata = "";
    @SerializedName("region")
    public String region = "";
    @SerializedName("headers")
    public List<String> headers;
    
    /**
     * Unannotated fields are still mapped by Gson using their own names as JSON keys.
     */
    public boolean isPlaying;
    public boolean isFavorite;

    public int _id;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass means a subclass instance never equals a plain Station.
        if (obj == null || getClass() != obj.getClass()) return false;
        Station other = (Station) obj;

        // Only name, stationImage and streamUrl decide equality. This object's stationImage and
        // streamUrl may be null.
        return this.name.equals(other.name)
                && java.util.Objects.equals(this.stationImage, other.stationImage)
                && java.util.Objects.equals(this.streamUrl, other.streamUrl)
                ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, stationImage, streamUrl);
    }

    @Override
    public String toString() {
        return name;
    }
}
