package bannerads;

import java.util.ArrayList;

/** Stands in for the ads-in-list library's ad unit list (not served). */
public class AdMobAdUnitList extends ArrayList<AdMobAdUnit> {
    public AdMobAdUnit getFirst() {
        return get(0);
    }
}
