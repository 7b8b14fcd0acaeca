/*
 * Comparator that puts entries with a larger dateMillis first; the order does not depend on the
 * constructor argument.
 */
package sorting;

import java.util.Comparator;

import cache.CachedPost;

/**
 * Orders entries for the full-article fetch. The code builds it with the sort id 19, newest
 * first (by dateMillis); that is the only order it asks for.
 */
public class EntryComparator implements Comparator<CachedPost> {
    public EntryComparator(int sortId) {
    }

    @Override
    public int compare(CachedPost a, CachedPost b) {
        // Long.compare avoids subtraction overflow; for a at 1000 and b at 2000 it gives
        // Long.compare(2000, 1000) = 1, so the later b sorts first, and equal dates give 0.
        return Long.compare(b.dateMillis, a.dateMillis);
    }
}
