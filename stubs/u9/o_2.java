// Stand-in for the Facebook SDK's ShareLinkContent.Builder.
package u9;

import android.net.Uri;

public class o_2 {
    public Uri D;

    public o_2(char unused, int kind) {
    }
}
