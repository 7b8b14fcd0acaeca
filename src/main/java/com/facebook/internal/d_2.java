package com.facebook.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welridor.app.model.radio.Station;
import com.welridor.app.service.radio.RadioService;
import com.welridor.app.ui.activities.radio.RadioPlayerActivity;

/**
 * The app's own receiver (mode 13) for RadioService's local PLAYBACK_STATE_CHANGED broadcast: it
 * hands the player state, the stream title and the service's station to the bound radio screen.
 */
public final class d_2 extends BroadcastReceiver {

    public final int mode;
    public final Object target;

    public d_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        RadioPlayerActivity activity = (RadioPlayerActivity) target;
        activity.playerState = intent.getIntExtra("extra_playback_state", 1);
        String metadata = intent.getStringExtra("extra_metadata");
        RadioService service = activity.radioService;
        Station station = service != null && service.currentStation != null ? service.currentStation : activity.currentStation;
        // A station changed from the notification becomes the screen's, so its button acts on it.
        int position = activity.stations.indexOf(station);
        if (position >= 0) {
            activity.currentStation = station;
            activity.stationSpinner.setSelection(position);
        }
        boolean playing = service != null && service.isPlaying;
        activity.updatePlayerView(station, playing, TextUtils.isEmpty(metadata) ? activity.defaultStatus : metadata);
    }
}
