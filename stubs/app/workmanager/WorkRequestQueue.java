// Stands in for androidx.work.WorkManager under the name the search screen enqueues with:
// getInstance(context) = WorkManager.getInstance, beginUniqueWork(name, policy, request) with the
// shrunk ExistingWorkPolicy int (1 = REPLACE, 2 = KEEP, 3 = APPEND, 4 = APPEND_OR_REPLACE),
// getWorkInfosByTag(tag) = getWorkInfosByTagLiveData(tag).
package app.workmanager;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import java.util.List;

import app.work.OneTimeRequest;

public final class WorkRequestQueue {
    public final WorkManager workManager;

    public WorkRequestQueue(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static WorkRequestQueue getInstance(Context context) {
        return new WorkRequestQueue(WorkManager.getInstance(context));
    }

    public WorkContinuation beginUniqueWork(String uniqueWorkName, int policy, OneTimeRequest request) {
        return workManager.beginUniqueWork(uniqueWorkName, ExistingWorkPolicy.values()[policy - 1], request.request);
    }

    public LiveData<List<WorkInfo>> getWorkInfosByTag(String tag) {
        return workManager.getWorkInfosByTagLiveData(tag);
    }
}
