// Stand-in for androidx.core's platform input content info, built by the copied
// app/version/TaggedDelegate.
package input;

import android.content.ClipDescription;
import android.net.Uri;

public class PlatformContentInfo {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
