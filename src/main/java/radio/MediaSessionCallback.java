/*
 * Maps media session transport commands onto RadioService: play, pause and stop, the two skips and
 * a custom Clear action.
 */
package radio;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.welridor.app.R;
import com.welridor.app.service.radio.RadioService;

/**
 * Transport controls of RadioService's media session (media buttons, lock screen, notification
 * style). Play resumes the current station, or the first one of the playlist; the one custom
 * action is Clear.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {

    public final RadioService service;

    public MediaSessionCallback(RadioService service) {
        this.service = service;
    }

    @Override
    public final void onPlay() {
        // Play resumes the last station; with none chosen it starts the first playlist entry, and
        // with an empty playlist it does nothing.
        if (service.currentStation != null) {
            service.play(service.currentStation);
        } else if (!service.playlist.isEmpty()) {
            service.play(service.playlist.get(0));
        }
    }

    @Override
    public final void onPause() {
        // Pause is handled as a full stop; the stream is not held in place.
        service.stop();
    }

    @Override
    public final void onStop() {
        service.stop();
    }

    @Override
    public final void onSkipToNext() {
        service.skipToNext();
    }

    @Override
    public final void onSkipToPrevious() {
        service.skipToPrevious();
    }

    @Override
    public final void onCustomAction(String action, Bundle extras) {
        // The action string is compared with the localized Clear label, so the custom action must
        // be sent under that same string; any other action is ignored.
        if (service.getString(R.string.clear).equals(action)) service.shutdown();
    }
}
