/*
 * Immutable holder for an image and title and body text colors, all strings that may be null.
 */
package app.notification;

public final class NotificationStyle {
    private final String image;
    private final String titleTextColor;
    private final String bodyTextColor;

    public final String getBodyTextColor() {
        return this.bodyTextColor;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitleTextColor() {
        return this.titleTextColor;
    }

    /**
     * Mask 7 sets all three bits, so the no-argument constructor gives three nulls.
     */
    public NotificationStyle() {
        this(null, null, null, 7, null);
    }

    /**
     * Stores the values as given, nulls included.
     */
    public NotificationStyle(String image, String titleTextColor, String bodyTextColor) {
        this.image = image;
        this.titleTextColor = titleTextColor;
        this.bodyTextColor = bodyTextColor;
    }

    // Each bit set in mask replaces the matching argument with null.
    public NotificationStyle(String image, String titleTextColor, String bodyTextColor, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : image, (mask & 2) != 0 ? null : titleTextColor, (mask & 4) != 0 ? null : bodyTextColor);
    }
}
