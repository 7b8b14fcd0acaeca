/*
 * Tap and long-press callbacks, by adapter position, for mode 0 rows.
 */
package app.feed2;

public interface ItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
