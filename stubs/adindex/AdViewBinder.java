package adindex;

/** Stands in for the ads-in-list library's ad row binder (not served): holds the row layout. */
public class AdViewBinder {
    public int layoutRes;
}
