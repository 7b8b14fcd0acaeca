/*
 * notifyUI moves each state code from the page to the UI thread, where onState updates the
 * activity's paused, adShown and restartPending flags, restarts playback, or finishes the
 * activity. The activity's own fields are the only state used.
 */
package player;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welridor.app.ui.activities.youtube.YoutubePlayerFsActivity;

/**
 * The page's window.MyJsInterface in the YouTube player: gets the iframe player's state changes
 * (-1 unstarted, 0 ended, 1 playing, 2 paused, 5 cued; -100 an error with its code). A pause is
 * remembered so a closed ad can resume; a video that ends or fails shows the interstitial once,
 * leaving the player when it comes back, or else leaves the player at once.
 */
public final class JsBridge {

    public final YoutubePlayerFsActivity activity;

    public JsBridge(YoutubePlayerFsActivity activity) {
        this.activity = activity;
    }

    /**
     * Only methods carrying this annotation can be called from the page's JavaScript.
     */
    @JavascriptInterface
    public void notifyUI(int state, String errorMessage) {
        // Called on the WebView's JavaScript thread.
        activity.runOnUiThread(() -> onState(state, errorMessage));
    }

    private void onState(int state, String errorMessage) {
        // A late callback after the activity closed is dropped, so it cannot finish it or show an
        // ad again.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        switch (state) {
            case 1:
                activity.paused = false;
                break;
            case 2:
                activity.paused = true;
                break;
            case -1:
            case 5:
                // Unstarted and cued both mean a video is loaded but not running; playback starts
                // only when autoPlay is on.
                if (activity.autoPlay) activity.startVideoPlayback();
                break;
            case -100:
                Log.w("YoutubePlayerFsActivity", "player error " + errorMessage);
                // fall through: an error ends the video like its end does
            case 0:
                // If no ad is shown, the activity finishes at once; adShown keeps a second end or
                // error from showing another ad.
                if (!activity.adShown && activity.showInterstitial(activity)) {
                    activity.adShown = true;
                    activity.restartPending = true;
                } else {
                    activity.finish();
                }
                break;
        }
    }
}
