/*
 * Runnable for RadioService work selected by mode: 0 builds and posts the playback notification, 1
 * loads the current station's image into the service's artwork, and any other mode reloads the
 * playlist. It reads and writes service fields directly (currentStation, artwork, playlist), so
 * the thread it runs on is the caller's choice.
 */
package radio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.welridor.app.model.radio.Station;
import com.welridor.app.service.radio.RadioService;

import app.util2.AppUtils;

/**
 * RadioService's background jobs. Mode 0 (debounced on the service's handler): posts notification
 * 10101, in the foreground while playing and dismissable when stopped. Mode 1: loads the current
 * station's image as the artwork. Mode 2: loads the station list the skip actions walk through.
 */
public final class RadioTask implements Runnable {

    public final RadioService service;
    public final int mode;

    public RadioTask(RadioService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Notification notification;
                // If the full notification cannot be built, a minimal one is posted instead so the
                // service always has one to show.
                try {
                    notification = service.buildNotification();
                } catch (Exception e) {
                    notification = service.createMinimalNotification();
                }
                try {
                    if (service.isPlaying) {
                        // While playing, the service runs in the foreground under id 10101;
                        // startForeground also replaces an earlier notification with that id.
                        service.startForeground(10101, notification);
                    } else {
                        // When stopped, DETACH leaves the notification on screen but no longer
                        // tied to the service, so it can be swiped away; notifying with the same
                        // id then updates it.
                        service.stopForeground(Service.STOP_FOREGROUND_DETACH);
                        NotificationManager nm = service.getSystemService(NotificationManager.class);
                        if (nm != null) nm.notify(10101, notification);
                    }
                } catch (Exception e) {
                    // startForeground can throw, for example when a start from the background is
                    // not allowed; the failure is only logged.
                    Log.w("RadioService", "notification not posted", e);
                }
                break;
            }
            case 1: {
                Station station = service.currentStation;
                // Without a station or an image URL the artwork is left unchanged.
                if (station == null || station.stationImage == null) return;
                try {
                    // submit().get() blocks until Glide has decoded a 512x512 bitmap, so this mode
                    // must run off the main thread.
                    Bitmap bitmap = Glide.with(service.getApplicationContext()).asBitmap()
                            .load(station.stationImage).submit(512, 512).get();
                    // A station changed meanwhile keeps its own (cleared) artwork.
                    if (station != service.currentStation) return;
                    service.artwork = bitmap;
                    service.updateMediaMetadata();
                    // Metadata and notification are refreshed so the new artwork shows in both.
                    service.scheduleDebouncedUpdate();
                } catch (Exception e) {
                    Log.w("RadioService", "station image not loaded", e);
                }
                break;
            }
            default:
                // The list is cleared and refilled in place, so everything holding the playlist
                // reference sees the new stations.
                service.playlist.clear();
                service.playlist.addAll(AppUtils.loadRadioStations(service));
                break;
        }
    }
}
