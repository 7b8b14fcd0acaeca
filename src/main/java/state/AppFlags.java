/*
 * Static flags shared across threads; volatile makes each write visible to other threads at once,
 * but a read followed by a write is not atomic.
 */
package state;

/** Process-wide flags. inForeground is kept by MyApplication while an activity of the app is started. */
public final class AppFlags {
    public static volatile boolean inForeground;
    /** Set when the app comes back from the background: the screens' onRestart may then show an interstitial. */
    public static volatile boolean adsEnabled;
    public static volatile boolean showInterstitialOnRestart;

    private AppFlags() {
    }
}
