package app.notification;

/**
 * Layout resource id. It must match the compiled resources.
 */
public final class OneSignalLayoutIds {
    public static int onesignal_bgimage_notif_layout = 2131558584;

    private OneSignalLayoutIds() {
    }
}
