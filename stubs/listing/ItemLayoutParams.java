// Stand-in for RecyclerView.LayoutParams with its package-private decoration insets, read by the
// copied app/version/TaggedDelegate.
package listing;

import android.graphics.Rect;
import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
