/*
 * Spinner listener that makes the picked station the activity's current station, switches playback
 * to it when the service is playing another station, and redraws the player view.
 */
package support;

import android.view.View;
import android.widget.AdapterView;

import com.welridor.app.model.radio.Station;
import com.welridor.app.service.radio.RadioService;
import com.welridor.app.ui.activities.radio.RadioPlayerActivity;

/**
 * Station spinner of the radio screen (mode 1): the picked station becomes the current one; while
 * the service plays another station, it switches to the picked one.
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final RadioPlayerActivity activity;

    public SelectionListener(int mode, RadioPlayerActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the current stations list is ignored, so get is never called with an
        // invalid index.
        if (position < 0 || position >= activity.stations.size()) return;
        Station station = activity.stations.get(position);
        activity.currentStation = station;
        RadioService service = activity.radioService;
        try {
            // With no bound service the station is only selected, not started.
            boolean playing = service != null && service.isPlaying;
            // Picking the station that is already playing does not restart it.
            if (playing && !station.equals(service.currentStation)) {
                // playerState 2 is set before play, as on the click handler's start path.
                activity.playerState = 2;
                service.play(station);
            }
            // playing was read before the switch; while playing, the status line shows the
            // service's current artist, else the default status.
            activity.updatePlayerView(station, playing, playing ? service.currentArtist : activity.defaultStatus);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clearing the selection leaves the current station as it was.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
