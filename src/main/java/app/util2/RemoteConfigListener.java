/*
 * Acts as a Play Services task listener for remote-config work and as an androidx SQLite
 * open-helper factory. The kind field picks the completion path: 0 records that a fetch finished
 * and refreshes settings on success. Any other value, such as the 2 AppInitializer passes, runs
 * RemoteConfigTask on a background thread on success.
 */
package app.util2;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import jobs.RemoteConfigTask;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RemoteConfigListener implements OnCompleteListener, OnFailureListener, SupportSQLiteOpenHelper.Factory {
    public final int kind;
    public final Context context;


    public RemoteConfigListener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onFailure(Exception exc) {
        // Failure still sets is_remote_config_fetch_complete, the same flag the kind-0 completion
        // sets, so the flag means finished rather than succeeded.
        AppUtils.getPrefs(this.context).edit().putBoolean("is_remote_config_fetch_complete", true).apply();
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        String name = configuration.name;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        Intrinsics.checkNotNull(callback, "callback");
        // Null and empty names are both rejected, because the helper below is built with the
        // no-backup directory option, which needs a named file.
        boolean missingName = true;

        if (name != null && name.length() != 0) {
            missingName = false;
        }

        if (missingName) {
            throw new IllegalArgumentException(
                    "Must set a non-null database name to a configuration that uses the no backup directory."
            );
        }

        return new FrameworkSQLiteOpenHelper(context, name, callback, true, true);
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                // Written before success is checked, so a failed task still marks the fetch
                // complete.
                AppUtils.getPrefs(context).edit().putBoolean("is_remote_config_fetch_complete", true).apply();
                if (task.isSuccessful()) {
                    AppUtils.refreshRemoteSettings(context);
                    return;
                }
                return;
            default:
                if (task.isSuccessful()) {
                    // A new one-thread executor per completion; shutdown right after execute lets
                    // the submitted task finish, then ends the thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();

                    executor.execute(new RemoteConfigTask(this.context, task));
                    executor.shutdown();
                }
                return;
        }
    }

}
