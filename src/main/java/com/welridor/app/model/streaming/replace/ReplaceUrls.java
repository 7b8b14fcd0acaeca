/*
 * Gson-mapped root holding the replace_urls list of ReplaceUrl pairs, null when that key is
 * absent.
 */
package com.welridor.app.model.streaming.replace;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ReplaceUrls {
    @SerializedName("replace_urls")
    public List<ReplaceUrl> replaceUrls;

}
