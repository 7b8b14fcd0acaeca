package com.welridor.app.model.feed;

import java.util.List;

public class DefaultsFeed {

    @T6.b_2("id")
    public String id;
    @T6.b_2("name")
    public String name;
    /**
     * The leading underscore is needed because native is a Java keyword.
     */
    @T6.b_2("native")
    public String _native;
    @T6.b_2("categories")
    public List<Category> categories = null;

}
