/*
 * Shows a station picker and player screen that reflects the state of a RadioService. Stations are
 * loaded in onCreate and placed in a spinner. The shown station comes from the service's current
 * station, or else from the "last_played_station" preference matched against each station's stream
 * URL, or else from the first station. onStart starts and binds the service and registers a local
 * receiver for the playback-state action; onStop undoes both, so the binding lasts only from start
 * to stop. updatePlayerView renders the name, status, artwork, play/stop button and menu icon for
 * each of these paths.
 */
package com.welridor.app.ui.activities.radio;

import config.RemoteConfig;

import androidx.preference.PreferenceManager;
import support.SelectionListener;

import service.binding.ServiceConnectionImpl;

import androidx.appcompat.app.ActionBar;

import player.ClickHandler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.internal.d_2;
import com.welridor.app.R;
import com.welridor.app.model.radio.Station;
import com.welridor.app.service.radio.RadioService;


import app.ads.BaseActivity;

import java.util.ArrayList;

import app.util2.AdViews;
import app.util2.AppUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RadioPlayerActivity extends BaseActivity {

    /**
     * The station the screen shows; while the service is idle it can differ from
     * radioService.currentStation.
     */
    public Station currentStation;
    public MenuItem playMenuItem;
    public ArrayList<Station> stations;
    /**
     * Null until a service object is assigned, so every read in this class checks it first.
     */
    public RadioService radioService;
    /**
     * Reset to false after each unbindService call, because unbinding a connection that is not
     * registered throws IllegalArgumentException.
     */
    public boolean serviceBound = false;
    public com.google.android.gms.ads.AdView adMobBanner;
    public AdView facebookBanner;
    /**
     * Replaced in onCreate by the not_playing string; used as the status text whenever no artist
     * is known.
     */
    public String defaultStatus = "-";

    public Spinner stationSpinner;
    public ImageView stationImage;
    public TextView stationNameView;
    public TextView stationStatusView;
    public ProgressBar progressBar;
    public ImageView playButton;

    /**
     * Only the value 2 makes updatePlayerView show the progress bar; onPause resets it to 1.
     */
    public int playerState = 1;

    /**
     * Registered in onStart and unregistered in onStop for the playback-state action.
     */
    public final d_2 playbackReceiver = new d_2(13, this);

    /**
     * The same instance must go to both bindService and unbindService, or the unbind does not
     * match the bind.
     */
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(1, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_player);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        stationSpinner = findViewById(R.id.stations);
        stationImage = findViewById(R.id.radio_image);
        stationNameView = findViewById(R.id.radio_notification_title);
        stationStatusView = findViewById(R.id.radio_notification_status);
        progressBar = findViewById(R.id.progressDialog);
        playButton = findViewById(R.id.play_stop);

        // Must be set before populateStations, whose fallback paths pass defaultStatus as the
        // status text.
        defaultStatus = getString(R.string.not_playing);
        stations = AppUtils.loadRadioStations(this);
        // Any exception while filling the spinner is swallowed, so the screen can open with no
        // stations selected.
        try {
            populateStations();
        } catch (Exception ex) {}

        stationImage.setOnClickListener(new ClickHandler(this, 0));
        stationNameView.setOnClickListener(new ClickHandler(this, 1));
        playButton.setOnClickListener(new ClickHandler(this, 2));

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("has_subscription", false)) {
            View rectangleAdHolder = findViewById(R.id.rectangle_ad_holder);
            String activeAdNetwork = RemoteConfig.getInstance().getString("default_banner_ads_rectangle_radio_player");
            switch (activeAdNetwork) {
                case "admob":
                    adMobBanner = new com.google.android.gms.ads.AdView(this);
                    String admobId = RemoteConfig.getInstance().getString("admob_banner_id_rectangle_radio_player");
                    // An empty remote id falls back to the app's default rectangle AdMob id.
                    if (TextUtils.isEmpty(admobId)) {
                        admobId = AppUtils.getAdmobBannerRectangleId(this);
                    }
                    AdViews.loadRectangleBanner(this, rectangleAdHolder, adMobBanner, admobId);
                    break;
                case "facebook":
                    String fbId = RemoteConfig.getInstance().getString("facebook_banner_id_rectangle_radio_player");
                    // The Facebook id falls back twice: screen-specific remote key, then the
                    // general rectangle remote key, then the string resource.
                    if (TextUtils.isEmpty(fbId)) {
                        fbId = RemoteConfig.getInstance().getString("facebook_banner_rectangle_id");
                        if (TextUtils.isEmpty(fbId)) {
                            fbId = getString(R.string.facebook_banner_rectangle_id);
                        }
                    }
                    // A fixed 250-high rectangle is used on every device, with no tablet check.
                    AdSize adSize = AdSize.RECTANGLE_HEIGHT_250;
                    facebookBanner = new AdView(this, fbId, adSize);
                    AdViews.loadRectangleAdView(this, rectangleAdHolder, facebookBanner);
                    break;
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_radio_player, menu);
        playMenuItem = menu.findItem(R.id.menu_radio_play);
        // The menu exists only after this point, so earlier updatePlayerView calls could not tint
        // playMenuItem; this call renders again now that it is set. With a service, currentArtist
        // is passed even when null.
        updatePlayerView(radioService != null ? radioService.currentStation : null, radioService != null && radioService.isPlaying, radioService != null ? radioService.currentArtist : defaultStatus);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Every step here is best-effort: an exception skips the remaining steps, but
        // super.onDestroy still runs after the catch.
        try {
            // The connection is released only when the service is not playing. While it plays, the
            // binding is released in onStop, which runs before this.
            if (serviceBound && radioService != null && !radioService.isPlaying) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
            if (adMobBanner != null) adMobBanner.destroy();
            if (facebookBanner != null) {
                facebookBanner.destroy();
                facebookBanner = null;
            }
            RelativeLayout adContainer = findViewById(R.id.ad_container_adaptive);
            if (adContainer != null) adContainer.removeAllViews();
            // findViewById would return null if the layout lacked this view; the resulting
            // exception is caught by the surrounding catch.
            findViewById(R.id.ad_container_adaptive_square).setVisibility(View.GONE);
        } catch (Exception ex) {}
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adMobBanner != null) adMobBanner.pause();
        super.onPause();
        // Reset after super.onPause, so the next render hides the progress bar.
        playerState = 1;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adMobBanner != null) adMobBanner.resume();

        // Bound service first, then the station already shown, then the saved preference, then the
        // first station, in that order.
        try {
            if (serviceBound && radioService != null) {
                Station serviceStation = radioService.currentStation;
                boolean serviceIsPlaying = radioService.isPlaying;
                String serviceStatus = radioService.currentArtist != null ? radioService.currentArtist : defaultStatus;

                if (serviceStation != null) {
                    // indexOf relies on Station.equals; a service station absent from the local
                    // list returns -1 and leaves the display as it was.
                    int position = stations.indexOf(serviceStation);
                    if (position >= 0) {
                        currentStation = serviceStation;
                        stationSpinner.setSelection(position);
                        // Only the station equal to the service's gets isPlaying true, and only
                        // while the service is playing; the adapter refresh then redraws the rows.
                        for (Station station : stations) {
                            station.isPlaying = station.equals(serviceStation) && serviceIsPlaying;
                        }
                        ((ArrayAdapter) stationSpinner.getAdapter()).notifyDataSetChanged();
                        updatePlayerView(serviceStation, serviceIsPlaying, serviceStatus);
                    }
                } else {
                    // Bound but idle service: the same preference-then-first-station fallback as
                    // populateStations. A saved URL that matches no station updates nothing.
                    String lastPlayedStationUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("last_played_station", null);
                    if (lastPlayedStationUrl != null) {
                        for (Station station : stations) {
                            if (lastPlayedStationUrl.equals(station.streamUrl)) {
                                int position = stations.indexOf(station);
                                if (position >= 0) {
                                    currentStation = station;
                                    stationSpinner.setSelection(position);
                                    ((ArrayAdapter) stationSpinner.getAdapter()).notifyDataSetChanged();
                                    updatePlayerView(currentStation, false, defaultStatus);
                                    break;
                                }
                            }
                        }
                    } else if (!stations.isEmpty()) {
                        currentStation = stations.get(0);
                        stationSpinner.setSelection(0);
                        ((ArrayAdapter) stationSpinner.getAdapter()).notifyDataSetChanged();
                        updatePlayerView(currentStation, false, defaultStatus);
                    } else updatePlayerView(null, false, defaultStatus);
                }
            } else if (currentStation != null) {
                // Without a bound service, a known station is always shown as stopped with the
                // default status.
                updatePlayerView(currentStation, false, defaultStatus);
            } else {
                String lastPlayedStationUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("last_played_station", null);
                if (lastPlayedStationUrl != null) {
                    for (Station station : stations) {
                        if (lastPlayedStationUrl.equals(station.streamUrl)) {
                            int position = stations.indexOf(station);
                            if (position >= 0) {
                                currentStation = station;
                                stationSpinner.setSelection(position);
                                ((ArrayAdapter) stationSpinner.getAdapter()).notifyDataSetChanged();
                                updatePlayerView(currentStation, false, defaultStatus);
                                break;
                            }
                        }
                    }
                } else if (!stations.isEmpty()) {
                    currentStation = stations.get(0);
                    stationSpinner.setSelection(0);
                    ((ArrayAdapter) stationSpinner.getAdapter()).notifyDataSetChanged();
                    updatePlayerView(currentStation, false, defaultStatus);
                } else updatePlayerView(null, false, defaultStatus);
            }
        } catch (Exception ex) {}
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // The service is started as well as bound, so it keeps running after unbindService in
            // onStop. BIND_AUTO_CREATE creates it if it is not yet running.
            Intent intent = new Intent(this, RadioService.class);
            // Started as well as bound, so the service keeps running after onStop unbinds it.
            startService(intent);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // The receiver is registered after binding, and onStop unregisters it before
            // unbinding.
            LocalBroadcastManager.getInstance(this).registerReceiver(playbackReceiver, new IntentFilter("com.welridor.app.PLAYBACK_STATE_CHANGED"));
        } catch (Exception ex) {}
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Unregistering comes first, so no playback broadcast reaches the screen after it
            // stops.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playbackReceiver);
            // Bound in onStart, so the binding is released here and made again on the next start.
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception ex) {}
    }

    @Override public final Class getLauncherClass() { return RadioPlayerActivity.class; }

    public final void populateStations() {
        // The adapter is backed by the stations list itself, so changes to each Station's
        // isPlaying flag show after notifyDataSetChanged.
        ArrayAdapter<Station> adapter = new ArrayAdapter<Station>(this, R.layout.spinner_title, stations);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stationSpinner.setAdapter(adapter);

        Station currentServiceStation = radioService != null ? radioService.currentStation : null;
        boolean isPlaying = radioService != null && radioService.isPlaying;
        String status = radioService != null && radioService.currentArtist != null ? radioService.currentArtist : defaultStatus;

        // Example: with no service, a saved URL equal to the third station's streamUrl selects
        // position 2; a URL that matches nothing leaves currentStation null, so the block below
        // picks position 0.
        if (currentServiceStation == null) {
            String id = PreferenceManager.getDefaultSharedPreferences(this).getString("last_played_station", null);
            if (id != null) {
                for (Station station : stations) {
                    if (id.equals(station.streamUrl)) {
                        int position = stations.indexOf(station);
                        if (position >= 0) {
                            stationSpinner.setSelection(position);
                            currentStation = station;
                            updatePlayerView(currentStation, false, defaultStatus);
                            break;
                        }
                    }
                }
            }
            // Runs only when currentStation is still null, so a station chosen earlier is kept.
            if (currentStation == null && !stations.isEmpty()) {
                currentStation = stations.get(0);
                stationSpinner.setSelection(0);
                updatePlayerView(currentStation, false, defaultStatus);
            }
        } else {
            // A service station not in the list falls back to the first station, shown as stopped.
            int position = stations.indexOf(currentServiceStation);
            if (position >= 0) {
                stationSpinner.setSelection(position);
                currentStation = currentServiceStation;
                for (Station station : stations) {
                    station.isPlaying = station.equals(currentServiceStation) && isPlaying;
                }
                ((ArrayAdapter) stationSpinner.getAdapter()).notifyDataSetChanged();
                updatePlayerView(currentStation, isPlaying, status);
            } else if (!stations.isEmpty()) {
                currentStation = stations.get(0);
                stationSpinner.setSelection(0);
                updatePlayerView(currentStation, false, defaultStatus);
            }
        }
        // The listener is attached only after the selection has been set in code above.
        stationSpinner.setOnItemSelectedListener(new SelectionListener(1, this));
        // Whichever branch ran above, this last render shows currentStation stopped with the
        // default status.
        updatePlayerView(currentStation, false, defaultStatus);
    }

    public final void updatePlayerView(Station station, boolean isPlaying, String statusText) {
        try {
            // Set before the null check, so progress visibility follows playerState even when no
            // station is shown.
            progressBar.setVisibility(playerState == 2 ? View.VISIBLE : View.GONE);

            // A null station clears the name, hides the status, shows the play button and cancels
            // any image load; the menu icon is left as it was.
            if (station == null) {
                stationNameView.setText("");
                stationStatusView.setText(defaultStatus);
                stationStatusView.setVisibility(View.INVISIBLE);
                playButton.setImageResource(R.drawable.button_play);
                Glide.with(this).clear(stationImage);
                return;
            }

            stationNameView.setText(station.name);
            stationStatusView.setText(statusText);
            try {
                // The play icon serves as both the placeholder while loading and the image on
                // failure.
                Glide.with(this)
                        .load(station.stationImage).placeholder(R.drawable.play_icon).error(R.drawable.play_icon).into(stationImage);
            } catch (Exception ex) {}

            // The stop button needs both the flag and a match with the service's station. Example:
            // isPlaying true while the service plays another station still gives the play button.
            if (isPlaying && station.equals(radioService != null ? radioService.currentStation : null)) {
                playButton.setImageResource(R.drawable.button_stop);
                // Selected state is what lets TextView marquee scrolling run on these views.
                stationNameView.setSelected(true);
                stationStatusView.setVisibility(View.VISIBLE);
                stationStatusView.setSelected(true);
            } else {
                playButton.setImageResource(R.drawable.button_play);
                stationStatusView.setVisibility(View.INVISIBLE);
                stationNameView.setSelected(false);
            }

            // The icon colour depends only on isPlaying, not on the station match checked above.
            int iconColor = getColor(isPlaying ? R.color.text_color_active : R.color.text_color_default_theme);
            Drawable playIcon = getDrawable(R.drawable.ic_play);
            if (playIcon != null) {
                playIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                // playMenuItem is null until onCreateOptionsMenu runs, so earlier renders leave
                // the menu icon untouched.
                if (playMenuItem != null) {
                    playMenuItem.setIcon(playIcon);
                }
            }
        } catch (Exception ex) {}
    }

}
