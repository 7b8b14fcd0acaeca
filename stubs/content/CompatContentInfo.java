// Stand-in for androidx.core's compat input content info, built by the copied
// app/version/TaggedDelegate.
package content;

import android.content.ClipDescription;
import android.net.Uri;

public class CompatContentInfo {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public CompatContentInfo(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
