// Stand-in for the transition listener that the copied app/ads/WindowConfigHelper dispatches to.
package events;

public interface EventSource {
    void onStart(EventArgs args);

    void onEnd(EventArgs args);

    void onCancel(EventArgs args);

    void onPause();

    void onResume();
}
