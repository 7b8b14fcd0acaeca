/*
 * Runnable that reapplies the remote settings to the app through AppUtils when run.
 */
package jobs;

import android.content.Context;

import app.util2.AppUtils;

import com.google.android.gms.tasks.Task;

/**
 * Runs after a realtime config update has been activated: applies the new remote settings, as a
 * completed fetch does.
 */
public final class RemoteConfigTask implements Runnable {
    public final Context context;
    public final Task task;

    public RemoteConfigTask(Context context, Task task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void run() {
        // The settings are applied on whatever thread runs this runnable, using the stored
        // context.
        AppUtils.refreshRemoteSettings(context);
    }
}
