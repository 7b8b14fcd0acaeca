// Stand-in for WorkManager's StartStopToken: the id of the started work.
package workruntime;

import workspec.WorkId;

public final class StartToken {
    public final WorkId id;

    public StartToken(WorkId id) {
        this.id = id;
    }
}
