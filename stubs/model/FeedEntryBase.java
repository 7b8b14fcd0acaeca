// Stand-in for the entry row under the name BackgroundTask2's unreached search cases use: the
// entries columns (cache.FeedEntryBase) plus the pinned flag and summary those cases copy.
package model;

public class FeedEntryBase extends cache.FeedEntryBase {
    public int isPinned;
    public String summary;
}
