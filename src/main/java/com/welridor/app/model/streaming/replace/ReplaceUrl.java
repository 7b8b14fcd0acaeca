/*
 * Gson-mapped pair of a target string and its replacement string, listed inside ReplaceUrls.
 */
package com.welridor.app.model.streaming.replace;

import com.google.gson.annotations.SerializedName;

public class ReplaceUrl {
    @SerializedName("target")
    public String target;
    @SerializedName("replacement")
    public String replacement;
}
