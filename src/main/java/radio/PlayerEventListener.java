/*
 * media3 player listener for RadioService: state and play-when-ready changes run refresh, which
 * updates the session state, schedules the notification update and broadcasts the state; new
 * metadata replaces currentArtist, and errors stop the service.
 */
package radio;

import android.text.TextUtils;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.welridor.app.service.radio.RadioService;

/**
 * Player events of RadioService: state changes refresh the session, the notification and the
 * bound screen; the stream's title (ICY metadata) becomes the current artist; an error stops.
 */
public final class PlayerEventListener implements Player.Listener {

    public final RadioService service;

    public PlayerEventListener(RadioService service) {
        this.service = service;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        refresh();
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        refresh();
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        CharSequence title = mediaMetadata.title;
        // Metadata without a title keeps the previous artist.
        if (TextUtils.isEmpty(title)) return;
        // The stream title is stored as the artist, so the session metadata and the broadcast both
        // carry it.
        service.currentArtist = title.toString();
        service.updateMediaMetadata();
        service.scheduleDebouncedUpdate();
        service.broadcastPlaybackState();
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Any playback error ends playback without retry.
        service.stop();
    }

    private void refresh() {
        // Without a player nothing is refreshed.
        if (service.player == null) return;
        service.updatePlaybackState();
        service.scheduleDebouncedUpdate();
        service.broadcastPlaybackState();
    }
}
