// Stand-in for the RecyclerView adapter notified by the copied app/version/TaggedDelegate.
package listing;

public interface FeedAdapter {
    void notifyRangeInserted(int position, int count);

    void notifyRangeRemoved(int position, int count);

    void notifyMoved(int fromPosition, int toPosition);

    void notifyRangeChanged(int position, int count, Object payload);
}
