/*
 * Reacts to audio focus changes for RadioService by stopping playback or changing the player's
 * volume.
 */
package radio;

import android.media.AudioManager;

import com.welridor.app.service.radio.RadioService;

/**
 * Audio focus changes for RadioService: a loss stops playback, a short duckable loss lowers the
 * volume until focus comes back.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final RadioService service;

    public AudioFocusListener(RadioService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Any other focus code is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            // A transient loss stops too, so the stream is ended rather than paused, and nothing
            // here restarts it when focus returns.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (service.isPlaying) service.stop();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking sets the volume to 20%; the null check covers a service that has no
                // player.
                if (service.player != null) service.player.setVolume(0.2f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Regaining focus restores full volume but does not resume a stopped stream.
                if (service.player != null) service.player.setVolume(1.0f);
                break;
        }
    }
}
