// Stands in for androidx.work.WorkRequest.Builder under the name the search screen declares: holds
// the work spec (input) and tags until the subclass builds the real request.
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

import app.workspec.WorkSpec;

public abstract class RequestBuilder {
    public final Object workSpec = new WorkSpec();
    public final Set<String> tags = new LinkedHashSet<>();

    public RequestBuilder addTag(String tag) {
        tags.add(tag);
        return this;
    }

    public abstract Object build();
}
