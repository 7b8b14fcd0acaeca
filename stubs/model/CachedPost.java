// Stand-in for the cached search-hit row under the name BackgroundTask2's unreached search cases use.
package model;

public class CachedPost extends FeedEntryBase {
}
