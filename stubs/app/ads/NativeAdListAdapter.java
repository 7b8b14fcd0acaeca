package app.ads;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for the native wrapper of the ads-in-list library (not served), under the name the
 * video list uses: the rows of adapter pass through unchanged and no native ad is placed.
 */
public class NativeAdListAdapter extends nativeads.NativeAdListAdapter {

    /** The loaded native ads: always none. */
    public static class NativeAds {
        public void destroyAds() {
        }

        public int size() {
            return 0;
        }
    }

    public final AdIndexConfig indexConfig = new AdIndexConfig(0);
    public NativeAdViewAdapter viewAdapter;
    public RecyclerView.Adapter adapter;
    public final NativeAds nativeAds = new NativeAds();

    public NativeAdListAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void attach(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.Adapter content() {
        return adapter;
    }
}
