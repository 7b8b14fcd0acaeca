// Stands in for androidx.work.WorkRequest.Builder under the name the feed search screen declares:
// holds the work spec (input) and the tags until the subclass builds the real request.
package core;

import java.util.LinkedHashSet;
import java.util.Set;

import workspec.WorkDefinition;

public abstract class RequestBuilder {
    public final Object spec = new WorkDefinition();
    public final Set<String> tags = new LinkedHashSet<>();

    public RequestBuilder addTag(String tag) {
        tags.add(tag);
        return this;
    }

    public abstract Object build();
}
