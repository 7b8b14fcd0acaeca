package app.ads;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for the banner wrapper of the ads-in-list library (not served), under the name the
 * video list uses: the rows of adapter pass through unchanged and no banner is loaded.
 */
public class AdMobListAdapter extends nativeads.NativeAdListAdapter {
    public AdIndexConfig indexConfig;
    public AdMobLoadOption loadOption;
    public final AdMobListConfig config = new AdMobListConfig();
    public RecyclerView.Adapter adapter;

    @Override
    protected RecyclerView.Adapter content() {
        return adapter;
    }

    public void load() {
        notifyDataSetChanged();
    }

    public void start(int option) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
