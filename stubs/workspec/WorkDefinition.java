// Stands in for androidx.work.impl.model.WorkSpec under the name the feed search screen writes the
// work input to: input = the request's input data.
package workspec;

import workapi.InputData;

public final class WorkDefinition {
    public InputData input;
}
