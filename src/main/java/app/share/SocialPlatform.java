package app.share;

/**
 * Share targets of the share sheet. packageName is the app a send intent is aimed at (null: no app,
 * the target is handled by the chooser, SMS, clipboard or email).
 */
public enum SocialPlatform {
    ANDROID(null),
    WHATSAPP("com.whatsapp"),
    FACEBOOK("com.facebook.katana"),
    TELEGRAM("org.telegram.messenger"),
    TWITTER("com.twitter.android"),
    MESSAGE(null),
    COPY(null),
    REPORT(null);

    public final String packageName;

    SocialPlatform(String packageName) {
        this.packageName = packageName;
    }
}
