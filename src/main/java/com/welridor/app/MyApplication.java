package com.welridor.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.welridor.app.db.AppDatabase;

import data.AppComponent;

/**
 * The application class the manifest names; the workers cast the application context to it.
 * WorkManager is initialised on demand from the configuration given here.
 */
public class MyApplication extends Application implements Configuration.Provider {
    private AppComponent appComponent;

    /** The repository over the app's database, created on first use. */
    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = new AppComponent(AppDatabase.getInstance(this));
        }
        return appComponent;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
