// Stands in for androidx.work.OneTimeWorkRequest.Builder under the name the feed search screen builds
// with: build() makes the real OneTimeWorkRequest with the input and tags that were set.
package workapi;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import core.RequestBuilder;
import workspec.WorkDefinition;

public final class SingleWorkBuilder extends RequestBuilder {
    public final Class<? extends ListenableWorker> workerClass;

    public SingleWorkBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    @Override
    public SingleWorkRequest build() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass);
        InputData input = ((WorkDefinition) spec).input;
        if (input != null) {
            builder.setInputData(input.data);
        }
        for (String tag : tags) {
            builder.addTag(tag);
        }
        return new SingleWorkRequest(builder.build());
    }
}
