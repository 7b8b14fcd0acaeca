// Stand-in for the RecyclerView layout manager read by the copied app/version/TaggedDelegate.
package listing;

import android.view.View;

public abstract class ListLayoutManager {
    public int height;

    public abstract int topPadding();

    public abstract int bottomPadding();

    public abstract View childAt(int index);
}
