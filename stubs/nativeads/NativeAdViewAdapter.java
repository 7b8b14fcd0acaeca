package nativeads;

/** Stands in for the native ad row binder of the ads-in-list library (not served); no ad row is ever bound. */
public class NativeAdViewAdapter extends adviews.BaseAdViewAdapter {
    public NativeAdViewAdapter(int kind) {
    }
}
