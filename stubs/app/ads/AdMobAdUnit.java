package app.ads;

/** Stands in for the ads-in-list library's ad unit (not served): an id and a size. */
public class AdMobAdUnit {
    public String unitId;
    public AdSizeType size;

    public AdMobAdUnit() {
    }

    public AdMobAdUnit(String unitId, AdSizeType size) {
        this.unitId = unitId;
        this.size = size;
    }
}
