/*
 * Reacts to each remote configuration update by activating the fetched values, then lets a
 * RemoteConfigListener of kind 2 handle the finished activation.
 */
package app.util2;

import android.content.Context;

import config.RemoteConfig;
import config.RemoteConfig.ConfigUpdate;
import config.RemoteConfig.ConfigUpdateListener;

public final class AppInitializer implements ConfigUpdateListener {
    public final RemoteConfig remoteConfig;
    public final Context context;


    public AppInitializer(RemoteConfig remoteConfig, Context context) {
        this.remoteConfig = remoteConfig;
        this.context = context;
    }

    @Override
    public final void onUpdate(ConfigUpdate configUpdate) {
        RemoteConfig remoteConfig = this.remoteConfig;
        // Kind 2 takes the non-zero branch of onComplete, which starts RemoteConfigTask only when
        // activation succeeded.
        remoteConfig.activate().addOnCompleteListener(new RemoteConfigListener(this.context, 2));
    }
    
    /**
     * Update errors are ignored.
     */
    @Override
    public final void onError(Exception error) {
    }
}
