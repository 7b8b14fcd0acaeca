// Stand-in for the data-transport library's runtime and its uploader: uploads nothing.
package transport;

public class Scheduler {
    private static final Scheduler INSTANCE = new Scheduler();
    public final Uploader uploader = new Uploader();

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    public static class Uploader {
        /**
         * Does nothing: no upload is made.
         */
        public void logAndUpdateState(JobRequest request, int attempt) {
        }
    }
}
