// Stand-in for RecyclerView's ListUpdateCallback as the copied app/version/TaggedDelegate names it.
package listing;

public interface RangeCallback {
    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, Object payload);
}
