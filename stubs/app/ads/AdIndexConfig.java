package app.ads;

/**
 * Stands in for the ads-in-list library's ad position calculator (not served): first index,
 * spacing and limit are kept; with no ads placed every position maps to itself.
 */
public class AdIndexConfig {
    public int firstIndex, spacing, limit;

    public AdIndexConfig(int kind) {
    }

    public int adjust(int position, int adCount, int itemCount) {
        return position;
    }
}
