package cache;

import androidx.room.Entity;
import androidx.room.Index;

/** One stored feed entry. */
@Entity(tableName = "entries", indices = {@Index(value = {"feedId", "url"}, unique = true), @Index("dateMillis")})
public class CachedPost extends FeedEntryBase {
}
