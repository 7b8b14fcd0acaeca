package cache;

import androidx.room.Entity;
import androidx.room.Index;

/** One feed search result. */
@Entity(tableName = "entry_search", indices = {@Index(value = {"feedId", "url"}, unique = true)})
public class CachedFeed extends FeedEntryBase {
}
