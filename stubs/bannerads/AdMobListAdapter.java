package bannerads;

/**
 * Stands in for the banner variant of the ads-in-list library's wrapper (not served): the rows of
 * contentAdapter pass through unchanged and no banner is loaded.
 */
public class AdMobListAdapter extends nativeads.NativeAdListAdapter {
    public AdMobLoadOption loadOption;
    public final AdMobListConfig config = new AdMobListConfig();

    public void prepare() {
        notifyDataSetChanged();
    }

    public void loadAds(int option) {
    }

    public void pauseAds() {
    }

    public void resumeAds() {
    }
}
