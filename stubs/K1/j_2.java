// Stand-in for the paging library's PagingSource.LoadResult.Page: the loaded rows, the keys of the
// pages before and after, and the counts of rows before and after (Integer.MIN_VALUE = unknown).
package K1;

import java.util.List;

public class j_2 {
    public final List data;
    public final Object prevKey;
    public final Object nextKey;
    public final int itemsBefore;
    public final int itemsAfter;

    /**
     * Unchecked, unlike paging's Page, which rejects negative counts except Integer.MIN_VALUE.
     */
    public j_2(List data, Object prevKey, Object nextKey, int itemsBefore, int itemsAfter) {
        this.data = data;
        this.prevKey = prevKey;
        this.nextKey = nextKey;
        this.itemsBefore = itemsBefore;
        this.itemsAfter = itemsAfter;
    }
}
