// Stands in for androidx.work.WorkManager under the name the feed search screen enqueues with:
// getInstance(context) = WorkManager.getInstance, enqueueUniqueWork(name, policy, request) =
// beginUniqueWork with the shrunk ExistingWorkPolicy int (1 = REPLACE, 2 = KEEP, 3 = APPEND,
// 4 = APPEND_OR_REPLACE), workStatusesByTag(tag) = getWorkInfosByTagLiveData(tag).
package workapi;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

public final class WorkScheduler {
    public final WorkManager workManager;

    public WorkScheduler(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static WorkScheduler getInstance(Context context) {
        return new WorkScheduler(WorkManager.getInstance(context));
    }

    public WorkContinuation enqueueUniqueWork(String uniqueWorkName, int policy, SingleWorkRequest request) {
        return workManager.beginUniqueWork(uniqueWorkName, ExistingWorkPolicy.values()[policy - 1], request.request);
    }

    public LiveData<List<WorkInfo>> workStatusesByTag(String tag) {
        return workManager.getWorkInfosByTagLiveData(tag);
    }
}
