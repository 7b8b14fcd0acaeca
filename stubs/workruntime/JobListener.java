// Stand-in for WorkManager's ExecutionListener.
package workruntime;

import workspec.WorkId;

public interface JobListener {
    void onExecuted(WorkId id, boolean needsReschedule);
}
