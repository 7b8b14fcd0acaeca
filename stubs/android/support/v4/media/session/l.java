// Stand-in for androidx.browser's CustomTabsIntent (androidx.browser:browser is not served here),
// under the name the code uses: C is the ACTION_VIEW intent with the Custom Tabs extras, D the
// start animation bundle.
package android.support.v4.media.session;

import android.content.Intent;
import android.os.Bundle;

public final class l {
    public final Intent C;
    public final Bundle D;

    public l(Intent intent, Bundle startAnimationBundle) {
        C = intent;
        D = startAnimationBundle;
    }
}
