// Stand-in for the Facebook SDK's app-event sender class; BackgroundTask2 uses it only as a
// crash-guard key.
package indexing;

public final class EventSender {
    private EventSender() {
    }
}
