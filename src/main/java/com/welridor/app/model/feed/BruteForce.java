/*
 * Gson-mapped switch and limits for feed scraping, holding an enabled flag, two int settings and
 * the list of BruteFeed sources.
 */
package com.welridor.app.model.feed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BruteForce {
    @SerializedName("isEnabled")
    public boolean isEnabled;
    @SerializedName("numEntries")
    public int numEntries;
    @SerializedName("numFetchAtOnce")
    public int numFetchAtOnce;
    @SerializedName("bruteFeeds")
    public List<BruteFeed> bruteFeeds = null;
}
