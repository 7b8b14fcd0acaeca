package bannerads;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the ads-in-list library's banner settings (not served): ad units and extra ids are only kept. */
public class AdMobListConfig {
    public final List<Object> loadedAds = new ArrayList<>();
    public final AdMobAdUnitList adUnits = new AdMobAdUnitList();
    public final List<String> extraIds = new ArrayList<>();

    public void setAdUnits(List<AdMobAdUnit> units) {
        adUnits.clear();
        if (units != null) {
            adUnits.addAll(units);
        }
    }

    public void destroy() {
    }

    public int getLoadedCount() {
        return 0;
    }
}
