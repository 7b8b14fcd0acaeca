// Stands in for androidx.work.OneTimeWorkRequest under the name the search screen declares: a thin
// wrapper over the real request.
package app.work;

import androidx.work.OneTimeWorkRequest;

public final class OneTimeRequest {
    public final OneTimeWorkRequest request;

    public OneTimeRequest(OneTimeWorkRequest request) {
        this.request = request;
    }
}
