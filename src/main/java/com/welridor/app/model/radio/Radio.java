/*
 * Gson-mapped root of a radio document: a version string and its Station entries, null when the
 * stations key is absent.
 */
package com.welridor.app.model.radio;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Radio {

    @SerializedName("version")
    public String version;
    @SerializedName("stations")
    public List<Station> stations;
}
