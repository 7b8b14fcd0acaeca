// Stand-in for the listener-dispatch interface implemented by the copied app/ads/WindowConfigHelper.
package events;

public interface EventHandler {
    void dispatch(EventSource eventSource, EventArgs eventArgs);
}
