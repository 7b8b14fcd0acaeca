/*
 * Replaces process-wide state before MyApplication.onCreate runs, because the start-up work in
 * super.onCreate reads it. The steps run in order: reflection clears the view-model factory field,
 * the remote config is reset, the database is swapped for an in-memory Room instance, and
 * WorkManager is initialized with a synchronous executor.
 */
package com.welridor.app;

import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.welridor.app.db.AppDatabase;

import java.lang.reflect.Field;

/**
 * The app as the tests and the start command run it (robolectric.properties): WorkManager's test
 * driver, which runs work at once on the calling thread, and an in-memory database are set up
 * before MyApplication starts, so what the app does at its start lands in both. The view-model
 * factory singleton, which would keep the application of an earlier test, is dropped, and so is the
 * remote config, which a new process would not keep either.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            // The field is looked up by its private name. If the class has no such field, the test
            // application fails at once with IllegalStateException.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        config.RemoteConfig.resetForTesting();
        // allowMainThreadQueries lets tests query on their own thread, which Room otherwise
        // rejects.
        AppDatabase.setForTesting(Room.inMemoryDatabaseBuilder(this, AppDatabase.class).allowMainThreadQueries().build());
        WorkManagerTestInitHelper.initializeTestWorkManager(this,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // super.onCreate comes last so its start-up work sees every replacement above.
        super.onCreate();
    }
}
