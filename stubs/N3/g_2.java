// Stand-in for the Facebook SDK's ShareLinkContent.
package N3;

import android.net.Uri;

public class g_2 {
    public final Uri link;

    public g_2(u9.o_2 builder) {
        this.link = builder.D;
    }
}
