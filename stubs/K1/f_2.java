// Stands in for androidx.paging AsyncPagedListDiffer under the short name the first-commit video
// list adapter holds its rows in: a thin subclass of the served differ; a(i) = getItem(i), b() =
// getItemCount().
package K1;

import androidx.annotation.NonNull;
import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public class f_2 extends AsyncPagedListDiffer {

    public f_2(@NonNull RecyclerView.Adapter adapter, @NonNull DiffUtil.ItemCallback callback) {
        super(adapter, callback);
    }

    public Object a(int index) {
        return getItem(index);
    }

    public int b() {
        return getItemCount();
    }
}
