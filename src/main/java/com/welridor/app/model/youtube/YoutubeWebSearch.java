/*
 * Gson-mapped search settings: request headers, base and search URLs, strings stored under root
 * and list, further strings named url, title, views, duration, metadata, date and channel, plus a
 * space replacement and a list of replacement characters.
 */
package com.welridor.app.model.youtube;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class YoutubeWebSearch {
    @SerializedName("headers")
    public ArrayList<String> headers = null;
    @SerializedName("base_url")
    public String baseUrl;
    @SerializedName("search_url")
    public String searchUrl;
    @SerializedName("root")
    public String root;
    @SerializedName("list")
    public String list;
    /**
     * Defaults to an empty string, unlike the other strings, which stay null when missing.
     */
    @SerializedName("replace_space")
    public String replaceSpace = "";
    @SerializedName("replace_chars")
    public List<String> replaceChars = null;

    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("views")
    public String views;
    @SerializedName("duration")
    public String duration;
    @SerializedName("metadata")
    public String metadata;
    @SerializedName("date")
    public String date;
    @SerializedName("channel")
    public String channel;
}
