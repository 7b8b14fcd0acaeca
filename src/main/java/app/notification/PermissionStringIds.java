package app.notification;

/**
 * String resource ids for permission texts. They must match the compiled resources.
 */
public final class PermissionStringIds {
    public static int notification_permission_name_for_title = 2131951911;
    public static int notification_permission_settings_message = 2131951912;

    private PermissionStringIds() {
    }
}
