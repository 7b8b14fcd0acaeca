package app.ads;

import androidx.recyclerview.widget.RecyclerView;

/** Stands in for the ads-in-list library's content observer (not served): with no ads there is nothing to reload. */
public class NativeAdLoadListener extends RecyclerView.AdapterDataObserver {
    public NativeAdLoadListener(AdMobListAdapter adapter, AdIndexConfig indexConfig, AdMobListConfig config) {
    }
}
