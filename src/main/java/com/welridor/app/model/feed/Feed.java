/*
 * Gson-mapped settings of one feed inside a Category: its name and URL, a set of boolean flags,
 * and string and int options.
 */
package com.welridor.app.model.feed;

import com.google.gson.annotations.SerializedName;

public class Feed {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("isFetch")
    public boolean isFetch;
    @SerializedName("isSearch")
    public boolean isSearch;
    @SerializedName("isShowInHome")
    public boolean isShowInHome;
    @SerializedName("isHidden")
    public boolean isHidden;
    @SerializedName("isVisitWeb")
    public boolean isVisitWeb;
    @SerializedName("isOpenInBrowser")
    public boolean isOpenInBrowser;
    @SerializedName("isJson")
    public boolean isJson;
    @SerializedName("isNotify")
    public boolean isNotify;
    @SerializedName("web")
    public String web;
    @SerializedName("orderBy")
    public String orderBy;
    /**
     * Primitive fields keep 0 here and false for the flags when the JSON omits their keys, so a
     * missing key cannot be told apart from an explicit zero or false.
     */
    @SerializedName("maxResults")
    public int maxResults;
    @SerializedName("googleBlogId")
    public String googleBlogId;
}
