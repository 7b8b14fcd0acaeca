// Stands in for androidx.work.OneTimeWorkRequest under the name the feed search screen declares: a
// thin wrapper over the real request.
package workapi;

import androidx.work.OneTimeWorkRequest;

public final class SingleWorkRequest {
    public final OneTimeWorkRequest request;

    public SingleWorkRequest(OneTimeWorkRequest request) {
        this.request = request;
    }
}
