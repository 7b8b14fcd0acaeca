// Stand-in for an analytics SDK internal (upload task) called by the copied app/version/TaggedDelegate.
package analytics;

import java.util.Map;

public interface UploadTask {
    void handleResult(String tag, int status, Throwable error, byte[] response, Map headers);
}
