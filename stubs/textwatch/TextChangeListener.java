// Stand-in for the Facebook SDK's codeless text-change listener.
package textwatch;

import android.view.View;

public class TextChangeListener {
    public void attach(View view) {
    }
}
