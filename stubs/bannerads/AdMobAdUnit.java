package bannerads;

/** Stands in for the ads-in-list library's ad unit (not served): an id and a size. */
public class AdMobAdUnit {
    public String adUnitId;
    public adsize.AdSizeType adSize;

    public AdMobAdUnit() {
    }

    public AdMobAdUnit(String adUnitId, adsize.AdSizeType adSize) {
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }
}
