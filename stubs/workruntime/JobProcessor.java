// Stand-in for WorkManager's Processor as BackgroundTask2 reads it: lock and the execution listeners.
package workruntime;

import java.util.ArrayList;

public class JobProcessor {
    public final Object lock = new Object();
    public final ArrayList<JobListener> listeners = new ArrayList<>();
}
