/*
 * Static copy of the background-image notification layout id; the class cannot be instantiated.
 */
package app.notification;

import com.welridor.app.R;

public final class OneSignalLayoutIds {
    public static int onesignal_bgimage_notif_layout = R.layout.onesignal_bgimage_notif_layout;

    private OneSignalLayoutIds() {
    }
}
