// Stands in for androidx.work.OneTimeWorkRequest.Builder under the name the search screen builds
// with: build() makes the real OneTimeWorkRequest with the input and tags that were set.
package app.work;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import app.core.RequestBuilder;
import app.workspec.WorkSpec;

public final class OneTimeRequestBuilder extends RequestBuilder {
    public final Class<? extends ListenableWorker> workerClass;

    public OneTimeRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    @Override
    public OneTimeRequest build() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass);
        WorkData input = ((WorkSpec) workSpec).input;
        if (input != null) {
            builder.setInputData(input.data);
        }
        for (String tag : tags) {
            builder.addTag(tag);
        }
        return new OneTimeRequest(builder.build());
    }
}
