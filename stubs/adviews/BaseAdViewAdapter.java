package adviews;

/** Stands in for the ads-in-list library's ad row binder base (not served): holds the row layout. */
public class BaseAdViewAdapter extends adindex.AdViewBinder {
    public int layoutResId;
}
