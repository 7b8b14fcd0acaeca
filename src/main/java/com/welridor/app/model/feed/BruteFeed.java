/*
 * Gson-mapped settings for one scraped feed source: a page URL, a CSS query, and further strings
 * and a string list read as-is from JSON.
 */
package com.welridor.app.model.feed;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class BruteFeed {
    @SerializedName("url")
    public String url;
    @SerializedName("cssQuery")
    public String cssQuery;
    @SerializedName("remove")
    public String remove;
    @SerializedName("urlProtocol")
    public String urlProtocol;
    @SerializedName("urlRemove")
    public ArrayList<String> urlRemove = null;
}
