// Stand-in for the stored entry row under the name BackgroundTask2's unreached search cases use.
package model;

public class FeedEntry extends FeedEntryBase {
}
