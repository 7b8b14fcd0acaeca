package adindex;

/**
 * Stands in for the ads-in-list library's ad position calculator (not served): first position,
 * interval and maximum are kept; with no ads placed every position maps to itself.
 */
public class AdIndexConfig {
    public int firstPosition, interval, maxAds;

    public AdIndexConfig(int kind) {
    }

    public int toAdapterPosition(int position, int adCount) {
        return position;
    }

    public int toOriginalPosition(int position, int adCount, int itemCount) {
        return position;
    }
}
