/*
 * Click listener that toggles playback of the activity's current station through the bound
 * RadioService. It stops the service when that station is already playing or buffering, else
 * starts it, then sets the screen's playerState and redraws the player view.
 */
package player;

import android.view.View;

import androidx.media3.common.Player;

import com.welridor.app.model.radio.Station;
import com.welridor.app.service.radio.RadioService;
import com.welridor.app.ui.activities.radio.RadioPlayerActivity;

/**
 * Clicks on the radio screen: the station image (0), the station name (1) and the play/stop button
 * (2) all toggle the selected station: stop when it is the one playing or connecting, else play it.
 */
public final class ClickHandler implements View.OnClickListener {

    public final RadioPlayerActivity activity;
    public final int mode;

    public ClickHandler(RadioPlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        RadioService service = activity.radioService;
        Station station = activity.currentStation;
        // Before the service is bound or a station is chosen, clicks are ignored.
        if (service == null || station == null) return;
        // Any exception from the service or the view leaves the click without effect.
        try {
            // A buffering player counts as busy, so a second tap while connecting stops instead of
            // restarting the stream.
            boolean connecting = service.player.getPlaybackState() == Player.STATE_BUFFERING;
            // Only the same station stops; when another station plays, the selected one is started
            // in its place.
            if ((service.isPlaying || connecting) && station.equals(service.currentStation)) {
                service.stop();
                // playerState is 1 after a stop and 2 after a start.
                activity.playerState = 1;
                activity.updatePlayerView(station, false, activity.defaultStatus);
            } else {
                // Buffering until the player reports its state through the playback broadcast.
                activity.playerState = 2;
                service.play(station);
                // isPlaying is read right after play, so the view shows whatever the service
                // reports at that moment.
                activity.updatePlayerView(station, service.isPlaying, activity.defaultStatus);
            }
        } catch (Exception ignored) {
        }
    }
}
