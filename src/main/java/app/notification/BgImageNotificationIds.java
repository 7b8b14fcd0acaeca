/*
 * Static copies of the view ids in the background-image notification layout, readable outside the
 * R class; the private constructor prevents instances.
 */
package app.notification;

import com.welridor.app.R;

public final class BgImageNotificationIds {
    public static int os_bgimage_notif_bgimage = R.id.os_bgimage_notif_bgimage;
    public static int os_bgimage_notif_bgimage_align_layout = R.id.os_bgimage_notif_bgimage_align_layout;
    public static int os_bgimage_notif_bgimage_right_aligned = R.id.os_bgimage_notif_bgimage_right_aligned;
    public static int os_bgimage_notif_body = R.id.os_bgimage_notif_body;
    public static int os_bgimage_notif_title = R.id.os_bgimage_notif_title;

    private BgImageNotificationIds() {
    }
}
