// Stands in for androidx.work.impl.model.WorkSpec under the name the search screen writes the work
// input to: input = the request's input data.
package app.workspec;

import app.work.WorkData;

public final class WorkSpec {
    public WorkData input;
}
