// Stand-in for the data-transport library's upload task.
package latch;

import transportholder.TransportHolder;

public class LatchTask {
    public TransportHolder transport;
}
