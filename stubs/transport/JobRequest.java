// Stand-in for the data-transport library's transport context.
package transport;

import priority.Priority;

public class JobRequest {
    /**
     * Returns this with the priority ignored.
     */
    public JobRequest withPriority(Priority priority) {
        return this;
    }
}
