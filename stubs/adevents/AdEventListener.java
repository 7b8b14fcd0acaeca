// Stand-in for a Facebook Audience Network internal (a native ad's video listener).
package adevents;

public interface AdEventListener {
    void onVideoComplete();
}
