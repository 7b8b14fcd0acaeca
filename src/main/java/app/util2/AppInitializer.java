package app.util2;

import android.content.Context;

import activation.ActivationContinuation;
import config.ConfigUpdate;
import config.ConfigUpdateListener;
import config.RemoteConfig;
import taskgroups.TaskCombiner;
import tasks.Task;

public final class AppInitializer implements ConfigUpdateListener {
    public final RemoteConfig remoteConfig;
    public final Context context;


    public AppInitializer(RemoteConfig remoteConfig, Context context) {
        this.remoteConfig = remoteConfig;
        this.context = context;
    }

    /**
     * Waits for both the fetched and the activated config tasks and runs the activation on the
     * config executor. The result then goes to RemoteConfigListener kind 2.
     */
    @Override
    public final void fetchAllConfigs() {
        Task[] tasks = new Task[2];
        RemoteConfig remoteConfig = this.remoteConfig;
        Task fetchedTask = tasks[0] = remoteConfig.fetchedConfigs.get();
        Task activatedTask = tasks[1] = remoteConfig.activatedConfigs.get();
        TaskCombiner.whenAll(tasks).continueWithTask(remoteConfig.executor, new ActivationContinuation(remoteConfig, fetchedTask, activatedTask, 1)).addOnCompleteListener(new RemoteConfigListener(this.context, 2));
    }
    
    /**
     * Update events are ignored.
     */
    @Override
    public final void onUpdateEvent(ConfigUpdate configUpdate) {
    }
}
