/*
 * Sets up app-wide services when the process starts: push messaging, the periodic feed sync, the
 * source of the stream-data selector and a count of started activities that drives the shared
 * AppFlags. The count goes up on every activity start and down on every stop, so inForeground
 * stays true while at least one activity is visible. The database-backed AppComponent is built on
 * the first getAppComponent call and then shared by every caller.
 */
package com.welridor.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.onesignal.OneSignal;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.parser.LinkParser;
import com.welridor.app.service.feed.FeedPeriodicSyncWorker;

import java.util.concurrent.TimeUnit;

import app.util2.AppUtils;
import data.AppComponent;
import state.AppFlags;

/**
 * The application class the manifest names; the workers cast the application context to it.
 * WorkManager is initialised from the configuration given here when the app enqueues the periodic
 * background sync at its start. The push stand-in starts with the app id last stored from remote
 * config (the app's default id before that), and AppFlags.inForeground follows the started
 * activities (the sync notification is held back while the app is in front). When the last started
 * activity stops the app is in the background: adsEnabled and showInterstitialOnRestart are set for
 * the onRestart of the screen the user comes back to, and cleared once an activity has started.
 */
public class MyApplication extends Application implements Configuration.Provider {
    /**
     * Built by getAppComponent and read only through it, under that method's lock.
     */
    private AppComponent appComponent;
    /**
     * Activities between onStart and onStop. Lifecycle callbacks run on the main thread, so the
     * count needs no lock.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // The app id is read once, at process start; the bundled default applies until a value has
        // been stored under onesignal_app_id_x.
        OneSignal.initWithContext(this, PreferenceManager.getDefaultSharedPreferences(this)
                .getString("onesignal_app_id_x", getString(R.string.default_onesignal_app_id)));
        // The background sync, at WorkManager's shortest period; work already enqueued is kept.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("periodic_sync", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(FeedPeriodicSyncWorker.class,
                        PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS).build());
        // From here on LinkParser asks AppUtils for the selector on each extraction instead of
        // using its built-in one.
        LinkParser.streamDataCssQuery = AppUtils::getStreamDataCssQuery;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Pre-increment, then compare: going from 0 to 1 sets inForeground. Android calls
                // onRestart before onStart, so the returning screen has already read the ad flags
                // by the time this start clears them.
                AppFlags.inForeground = ++startedActivities > 0;
                AppFlags.adsEnabled = AppFlags.showInterstitialOnRestart = false;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // When screen A opens screen B, B starts before A stops, so the count goes 1, 2, 1
                // and never reaches 0. Only the stop that brings it to 0 sets both ad flags true.
                AppFlags.inForeground = --startedActivities > 0;
                AppFlags.adsEnabled = AppFlags.showInterstitialOnRestart = !AppFlags.inForeground;
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /** The repository over the app's database, created on first use. */
    public synchronized AppComponent getAppComponent() {
        // Checked under the method's lock, so concurrent first calls build a single AppComponent.
        if (appComponent == null) {
            appComponent = new AppComponent(AppDatabase.getInstance(this));
        }
        return appComponent;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default WorkManager settings; no worker factory, executor or logging level is
        // customised.
        return new Configuration.Builder().build();
    }
}
