package com.welridor.app.model.feed;

import java.util.List;

/**
 * bruteFeeds starts null. numEntries and numFetchAtOnce read 0 when never set.
 */
public class BruteForce {
    @T6.b_2("isEnabled")
    public boolean isEnabled;
    @T6.b_2("numEntries")
    public int numEntries;
    @T6.b_2("numFetchAtOnce")
    public int numFetchAtOnce;
    @T6.b_2("bruteFeeds")
    public List<BruteFeed> bruteFeeds = null;
}
