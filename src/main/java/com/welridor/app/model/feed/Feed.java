package com.welridor.app.model.feed;

/**
 * All eight boolean flags default to false and maxResults to 0 when unset. The string fields start
 * null.
 */
public class Feed {
    @T6.b_2("name")
    public String name;
    @T6.b_2("url")
    public String url;
    @T6.b_2("isFetch")
    public boolean isFetch;
    @T6.b_2("isSearch")
    public boolean isSearch;
    @T6.b_2("isShowInHome")
    public boolean isShowInHome;
    @T6.b_2("isHidden")
    public boolean isHidden;
    @T6.b_2("isVisitWeb")
    public boolean isVisitWeb;
    @T6.b_2("isOpenInBrowser")
    public boolean isOpenInBrowser;
    @T6.b_2("isJson")
    public boolean isJson;
    @T6.b_2("isNotify")
    public boolean isNotify;
    @T6.b_2("web")
    public String web;
    @T6.b_2("orderBy")
    public String orderBy;
    @T6.b_2("maxResults")
    public int maxResults;
    @T6.b_2("googleBlogId")
    public String googleBlogId;
}
