// Stand-in for a library-internal context resource built by the copied app/version/TaggedDelegate.
package resource;

import android.content.Context;

public class ContextResource {
    public final Context context;

    public ContextResource(Context context) {
        this.context = context;
    }
}
