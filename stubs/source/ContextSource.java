// Stand-in for a library-internal context-backed source built by the copied app/version/TaggedDelegate.
package source;

import android.content.Context;

public class ContextSource {
    public final Context context;
    public final int kind;

    public ContextSource(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
