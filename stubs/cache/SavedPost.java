// Stand-in for the saved-post row the Room-generated paging-source copy (kind 4) reads: an entries
// row (EntryRow) with the time it was saved.
package cache;

public class SavedPost extends EntryRow {
    public long savedMillis;
}
