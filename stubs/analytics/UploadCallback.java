// Stand-in for an analytics SDK internal (upload result callback) implemented by the copied
// app/version/TaggedDelegate.
package analytics;

import java.util.Map;

public interface UploadCallback {
    void onResult(String tag, int status, Throwable error, byte[] response, Map headers);
}
