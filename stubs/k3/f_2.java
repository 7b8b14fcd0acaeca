package k3;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in, under the short name the code uses, for the ads-in-list library's native list wrapper
 * (not served): f is the placement (a interval, b first index, c limit), e the loader, d the wrapped
 * adapter, g the ad row binder. No ad is placed, so positions map to themselves.
 */
public class f_2 extends nativeads.NativeAdListAdapter {

    public static class Placement {
        public int a, b, c;

        public int f(int position, int adCount) {
            return position;
        }

        public int e(int position, int adCount, int itemCount) {
            return position;
        }
    }

    public static class Loader {
        public void a() {
        }

        public int b() {
            return 0;
        }
    }

    public final class Wrapped {
        public int d() {
            return contentAdapter == null ? 0 : contentAdapter.getItemCount();
        }
    }

    public final Placement f = new Placement();
    public final Loader e = new Loader();
    public final Wrapped d = new Wrapped();
    public F0.f_2 g;

    public f_2(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public int v() {
        return getAdCount();
    }

    public void w(RecyclerView.Adapter adapter) {
        setWrappedAdapter(adapter);
    }
}
