/*
 * ServiceConnection shared by two users, chosen by mode. Mode 0 serves a ServiceConnectionManager:
 * connection and disconnection work is posted to the manager's handler. Any other mode serves
 * RadioPlayerActivity: it stores the radio service and brings the station spinner and player view
 * in line with what the service is doing. Each branch casts target without checking, so target
 * must match the mode.
 */
package service.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ArrayAdapter;

import com.welridor.app.model.radio.Station;
import com.welridor.app.ui.activities.radio.RadioPlayerActivity;

public final class ServiceConnectionImpl implements ServiceConnection {

    public final int mode;
    public final Object target;

    public ServiceConnectionImpl(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        switch (mode) {
            case 0:
                ServiceConnectionManager connectionManager = (ServiceConnectionManager) target;
                connectionManager.logger.N("ServiceConnectionImpl.onServiceConnected(%s)", componentName);

                // The binder is handed to the manager's handler, so its handling runs on that
                // handler's thread and not inside this callback.
                K5.d_2 request = new K5.d_2(this, binder);
                connectionManager.getHandler().post(request);
                break;
            default:
                // This cast succeeds only when the service runs in this process and returns a
                // radio.RadioBinder.
                radio.RadioBinder radioBinder = (radio.RadioBinder) binder;
                RadioPlayerActivity activity = (RadioPlayerActivity) target;
                activity.radioService = radioBinder.service;
                activity.serviceBound = true;

                // Get current state from service
                Station serviceStation = activity.radioService.currentStation;
                boolean serviceIsPlaying = activity.radioService.isPlaying;
                String serviceArtist = activity.radioService.currentArtist;

                // When the service already has a station, the UI follows the service. For example,
                // if the service plays the station at list position 2, index 2 is selected and
                // only that station is marked playing.
                if (serviceStation != null && activity.stationSpinner != null) {
                    // indexOf uses Station.equals; a station missing from the activity's list
                    // gives -1 and leaves the UI untouched.
                    int index = activity.stations.indexOf(serviceStation);
                    if (index >= 0) {
                        activity.stationSpinner.setSelection(index);
                        activity.currentStation = serviceStation;

                        // Update station isPlaying states
                        for (Station station : activity.stations) {
                            // A station is marked playing only if it equals the service's station
                            // and the service reports playing; all others are cleared.
                            station.isPlaying = station.equals(serviceStation) && serviceIsPlaying;
                        }
                        ((ArrayAdapter<Station>) activity.stationSpinner.getAdapter()).notifyDataSetChanged();

                        // Update UI
                        activity.updatePlayerView(serviceStation, serviceIsPlaying, serviceArtist);
                    }
                } else if (serviceStation == null && activity.stationSpinner != null) {
                    // If no active station, default to last station user was on
                    String lastStationUrl = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                            .getString("last_played_station", null);

                    // With no saved preference the spinner stays as it is.
                    if (lastStationUrl != null) {
                        for (Station station : activity.stations) {
                            // Matches on streamUrl, and the break keeps the first match.
                            if (lastStationUrl.equals(station.streamUrl)) {
                                int index = activity.stations.indexOf(station);
                                if (index >= 0) {
                                    activity.stationSpinner.setSelection(index);
                                    activity.currentStation = station;
                                    // Shown as stopped, with the activity's default status in
                                    // place of an artist; nothing starts playing.
                                    activity.updatePlayerView(station, false, activity.defaultStatus);
                                    break;
                                }
                            }
                        }
                    }
                }
            break;
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        switch (mode) {
            case 0:
                ServiceConnectionManager connectionManager = (ServiceConnectionManager) target;
                connectionManager.logger.N("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                // Mode 1 sends UnbindRunnable to its default branch, which finds the manager again
                // through this connection's target.
                UnbindRunnable unbind = new UnbindRunnable(1, this);
                connectionManager.getHandler().post(unbind);
                break;
            default:
                RadioPlayerActivity activity = (RadioPlayerActivity) target;
                // Clearing both fields stops the activity from using a service it is no longer
                // connected to.
                activity.serviceBound = false;
                activity.radioService = null;
            break;
        }
    }
}
