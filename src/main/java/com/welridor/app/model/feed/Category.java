package com.welridor.app.model.feed;

import java.util.List;

/**
 * feeds starts null, and isExpanded defaults to false when unset.
 */
public class Category {
    @T6.b_2("title")
    public String title;
    @T6.b_2("isExpanded")
    public boolean isExpanded;
    @T6.b_2("feeds")
    public List<Feed> feeds = null;
}
