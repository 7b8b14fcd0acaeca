package com.welridor.app.model.feed;

import java.util.ArrayList;

/**
 * urlRemove starts null, not empty, so check it for null before iterating.
 */
public class BruteFeed {
    @T6.b_2("url")
    public String url;
    @T6.b_2("cssQuery")
    public String cssQuery;
    @T6.b_2("remove")
    public String remove;
    @T6.b_2("urlProtocol")
    public String urlProtocol;
    @T6.b_2("urlRemove")
    public ArrayList<String> urlRemove = null;
}
