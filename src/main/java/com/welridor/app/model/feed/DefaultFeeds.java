package com.welridor.app.model.feed;

import java.util.List;

/**
 * version and defaultFeedList both start null until they are assigned.
 */
public class DefaultFeeds {
    @T6.b_2("version")
    public String version;
    /**
     * The annotated key differs from the field name. Renaming the field leaves the key unchanged.
     */
    @T6.b_2("defaultsFeeds")
    public List<DefaultsFeed> defaultFeedList = null;
}
