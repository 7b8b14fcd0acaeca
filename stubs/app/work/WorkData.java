// Stands in for androidx.work.Data under the name the search screen builds work input with: a thin
// wrapper over the real Data built from the map.
package app.work;

import androidx.work.Data;

import java.util.Map;

public final class WorkData {
    public final Data data;

    public WorkData(Map<String, Object> values) {
        this.data = new Data.Builder().putAll(values).build();
    }
}
