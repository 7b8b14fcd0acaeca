package nativeads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for the list wrapper of an "ads inside a RecyclerView" library (not served by any
 * registry): it shows the rows of the content adapter unchanged and places no ads, because the ad
 * stand-ins never hand a list ad over. Positions therefore map one to one. The other wrapper names
 * the code uses (k3.f_2, bannerads.AdMobListAdapter, app.ads.*) extend this class.
 */
public class NativeAdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Ad placement: first ad index, interval and limit; with no ads every position maps to itself. */
    public static class Placement {
        public int firstAdIndex, interval, limit;

        public int toAdjustedPosition(int position, int adCount) {
            return position;
        }

        public int toRawPosition(int position, int adCount, int itemCount) {
            return position;
        }
    }

    /** The ad loader: it never loads anything. */
    public static class Loader {
        public void reset() {
        }

        public void destroy() {
        }

        public int getLoadedCount() {
            return 0;
        }

        public int getCount() {
            return 0;
        }
    }

    public final Placement adPlacement = new Placement();
    public adindex.AdIndexConfig indexConfig = new adindex.AdIndexConfig(0);
    public final Loader adLoader = new Loader();
    public adviews.BaseAdViewAdapter viewAdapter;
    public adindex.AdViewBinder viewBinder;
    public RecyclerView.Adapter wrappedAdapter, contentAdapter;

    private RecyclerView.Adapter observed;
    private final RecyclerView.AdapterDataObserver forward = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public NativeAdListAdapter() {
    }

    public NativeAdListAdapter(Context context, String adUnitId) {
    }

    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
        contentAdapter = adapter;
        notifyDataSetChanged();
    }

    public void setContentAdapter(RecyclerView.Adapter adapter) {
        setWrappedAdapter(adapter);
    }

    public int getAdCount() {
        return 0;
    }

    /** The adapter whose rows are shown; subclasses that keep it under another field name override this. */
    protected RecyclerView.Adapter content() {
        return contentAdapter;
    }

    private RecyclerView.Adapter observedContent() {
        RecyclerView.Adapter adapter = content();
        if (adapter != observed) {
            if (observed != null) {
                observed.unregisterAdapterDataObserver(forward);
            }
            if (adapter != null) {
                adapter.registerAdapterDataObserver(forward);
            }
            observed = adapter;
        }
        return adapter;
    }

    @Override
    public int getItemCount() {
        RecyclerView.Adapter adapter = observedContent();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return observedContent().getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return observedContent().getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return observedContent().onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        observedContent().onBindViewHolder(holder, position);
    }
}
