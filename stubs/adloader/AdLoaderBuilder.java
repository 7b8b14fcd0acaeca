package adloader;

import android.content.Context;

/** Stands in for the ads-in-list library's banner loader setup (not served): loads nothing. */
public class AdLoaderBuilder {
    public AdLoaderBuilder(bannerads.AdMobListAdapter adapter, Context context) {
    }
}
