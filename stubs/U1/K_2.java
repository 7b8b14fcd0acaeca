// Stands in for androidx RecyclerView.Adapter under the short name the first-commit video list
// adapter (app.ui.adapter.VideoListAdapter) extends: a thin subclass of the served Adapter mapping
// the short member names it overrides and calls (d = getItemCount, e = getItemId, m =
// onBindViewHolder, n = onCreateViewHolder) onto the real ones.
package U1;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class K_2 extends RecyclerView.Adapter<j0_2> {

    /** a.g() = notifyDataSetChanged() (the adapter's observers told of a full change). */
    public final K_2 a = this;

    public final void g() {
        notifyDataSetChanged();
    }

    public int d() {
        return 0;
    }

    public long e(int position) {
        return RecyclerView.NO_ID;
    }

    public abstract void m(j0_2 holder, int position);

    public abstract j0_2 n(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        return d();
    }

    @Override
    public final long getItemId(int position) {
        return e(position);
    }

    @Override
    public final void onBindViewHolder(@NonNull j0_2 holder, int position) {
        m(holder, position);
    }

    @NonNull
    @Override
    public final j0_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return n(parent, viewType);
    }
}
