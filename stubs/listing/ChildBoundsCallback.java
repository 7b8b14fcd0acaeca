// Stand-in for RecyclerView's package-private ViewBoundsCheck.Callback, implemented by the copied
// app/version/TaggedDelegate.
package listing;

import android.view.View;

public interface ChildBoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
