package app.ads;

/** Stands in for the ads-in-list library's banner size choice (not served). */
public enum AdSizeType {
    RECTANGLE
}
