package app.ads;

/** Stands in for the ads-in-list library's native ad row binder (not served): holds the row layout. */
public class NativeAdViewAdapter {
    public int layoutId;

    public NativeAdViewAdapter(int kind) {
    }
}
