/*
 * Contract for the app's lifecycle state. Activity and application handlers are added and removed,
 * the app context, current activity and foreground flag are read, and an entry state is read and
 * set.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;

import kotlin.coroutines.Continuation;

public interface AppLifecycleManager {
    void addActivityLifecycleHandler(ActivityLifecycleHandler activityLifecycleHandler);

    void addApplicationLifecycleHandler(ApplicationLifecycleHandler applicationLifecycleHandler);

    Context getAppContext();

    Activity getCurrent();

    EntryState getEntryState();

    boolean isInForeground();

    void removeActivityLifecycleHandler(ActivityLifecycleHandler activityLifecycleHandler);

    void removeApplicationLifecycleHandler(ApplicationLifecycleHandler applicationLifecycleHandler);

    void setEntryState(EntryState entryState);

    /**
     * Both wait methods take a Kotlin Continuation, so Kotlin sees them as suspend functions. From
     * Java, the returned Object is either the Boolean result or the coroutine-suspended marker.
     */
    Object waitUntilActivityReady(Continuation<? super Boolean> callback);

    Object waitUntilSystemConditionsAvailable(Continuation<? super Boolean> callback);
}
