// Stand-in for androidx.browser's CustomTabsIntent.Builder (androidx.browser:browser is not served
// here), under the name the code uses: c is the intent being built, a the share state, b whether
// instant apps may open; d sets the toolbar action button; a() builds the CustomTabsIntent.
package E0;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import android.support.v4.media.session.l;

public final class t_2 {
    public final Intent c = new Intent(Intent.ACTION_VIEW);
    public int a;
    public boolean b = true;

    public t_2() {
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        c.putExtras(extras);
    }

    public t_2 d(Bitmap icon, String description, PendingIntent pendingIntent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("android.support.customtabs.customaction.ICON", icon);
        bundle.putString("android.support.customtabs.customaction.DESCRIPTION", description);
        bundle.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", pendingIntent);
        c.putExtra("android.support.customtabs.extra.ACTION_BUTTON_BUNDLE", bundle);
        return this;
    }

    public l a() {
        c.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", a);
        c.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", b);
        return new l(c, null);
    }
}
