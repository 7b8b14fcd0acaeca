// Stand-in for the transition object passed to the listener dispatch of the copied
// app/ads/WindowConfigHelper.
package events;

public interface EventArgs {
}
