// Stands in for androidx.work.Data under the name the feed search screen builds work input with: a
// thin wrapper over the real Data built from the map.
package workapi;

import androidx.work.Data;

import java.util.Map;

public final class InputData {
    public final Data data;

    public InputData(Map<String, Object> values) {
        this.data = new Data.Builder().putAll(values).build();
    }
}
