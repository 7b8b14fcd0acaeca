/*
 * Static copies of the two notification permission string resource ids, the title name and the
 * settings message. The private constructor prevents instances.
 */
package app.notification;

import com.welridor.app.R;

public final class PermissionStringIds {
    public static int notification_permission_name_for_title = R.string.notification_permission_name_for_title;
    public static int notification_permission_settings_message = R.string.notification_permission_settings_message;

    private PermissionStringIds() {
    }
}
