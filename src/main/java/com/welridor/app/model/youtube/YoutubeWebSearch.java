package com.welridor.app.model.youtube;

import java.util.ArrayList;
import java.util.List;

/**
 * replaceSpace starts as "", while headers and replaceChars start null. All other strings start
 * null and need null checks before use.
 */
public class YoutubeWebSearch {
    @T6.b_2("headers")
    public ArrayList<String> headers = null;
    @T6.b_2("base_url")
    public String baseUrl;
    @T6.b_2("search_url")
    public String searchUrl;
    @T6.b_2("root")
    public String root;
    @T6.b_2("list")
    public String list;
    @T6.b_2("replace_space")
    public String replaceSpace = "";
    @T6.b_2("replace_chars")
    public List<String> replaceChars = null;

    @T6.b_2("url")
    public String url;
    @T6.b_2("title")
    public String title;
    @T6.b_2("views")
    public String views;
    @T6.b_2("duration")
    public String duration;
    @T6.b_2("metadata")
    public String metadata;
    @T6.b_2("date")
    public String date;
    @T6.b_2("channel")
    public String channel;
}
