package app.ads;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the ads-in-list library's banner settings (not served): ad units and test devices are only kept. */
public class AdMobListConfig {

    /** The ad unit list. */
    public static class AdUnitList extends ArrayList<AdMobAdUnit> {
        public AdMobAdUnit first() {
            return get(0);
        }
    }

    public final AdUnitList adUnitList = new AdUnitList();
    public final List<String> testDevices = new ArrayList<>();
    public final List<Object> loadedAds = new ArrayList<>();

    public void setAdUnits(List<AdMobAdUnit> units) {
        adUnitList.clear();
        if (units != null) {
            adUnitList.addAll(units);
        }
    }

    public void destroyAds() {
    }

    public int getAdCount() {
        return 0;
    }
}
