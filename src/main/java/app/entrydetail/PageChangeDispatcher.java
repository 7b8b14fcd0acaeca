/*
 * One ViewPager2 callback class whose behaviour is fixed by the kind chosen at construction;
 * target is cast to match that kind. Kind 0 reacts only to page selection, copying the selected
 * entry id into EntryPagerFragment and reporting position and page count to its resultListener.
 * Kind 1 calls target.c(false) on scroll-state changes and selections but ignores scroll offsets.
 * Kind 2, made by the no-argument constructor, forwards all three events in list order to the
 * callbacks in an ArrayList.
 */
package app.entrydetail;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

// kind 0 tracks the entry pager, kind 1 forwards to a K6.d_2 target, kind 2 fans out to a list of callbacks.
public final class PageChangeDispatcher extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
    /**
     * Must match the type of target: 0 for an EntryPagerFragment, 1 for a K6.d_2, 2 for an
     * ArrayList of OnPageChangeCallback. A mismatch throws ClassCastException on the first event
     * that casts target.
     */
    public final int kind;

    public final Object target;

    public PageChangeDispatcher(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 1:
                ((K6.d_2) target).c(false);
                return;

            case 2:
                try {
                    ArrayList callbacks = (ArrayList) target;
                    // The size is read once before the loop, and elements are fetched by index. A
                    // ConcurrentModificationException thrown from any callback is rethrown as
                    // IllegalStateException.
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = callbacks.get(index);
                        index++;
                        ((androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback) callback).onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 2:
                try {
                    ArrayList callbacks = (ArrayList) target;
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = callbacks.get(index);
                        index++;
                        ((androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback) callback).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }

            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                EntryPagerFragment fragment = (EntryPagerFragment) target;

                final app.entrydetail.PagesAdapter pages = fragment.pagesAdapter;
                if (pages != null) {
                    final int[] ids = (int[]) pages.entryIds;

                    // Null or empty id arrays skip the update, and position must be below
                    // ids.length or the lookup throws ArrayIndexOutOfBoundsException. Example: ids
                    // {11, 12, 13} at position 1 set entryId to 12 and call resultListener.c(1,
                    // 3).
                    if (ids != null && ids.length > 0) {
                        fragment.entryId = ids[position];
                        fragment.resultListener.c(position, ids.length);
                    }
                }
                return;

            case 1:
                ((K6.d_2) target).c(false);
                return;

            // Every kind other than 0 and 1 fans out here, unlike the two scroll methods, which
            // fan out only for kind 2.
            default:
                try {
                    ArrayList callbacks = (ArrayList) target;
                    int size = callbacks.size();
                    int index = 0;
                    while (index < size) {
                        Object callback = callbacks.get(index);
                        index++;
                        ((androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback) callback).onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    /**
     * Builds a kind 2 dispatcher with an empty list of initial capacity 3.
     */
    public PageChangeDispatcher() {
        this.target = new ArrayList(3);
        this.kind = 2;
    }

}
