// Stand-in for an SDK-internal metadata list writer.
package writers;

import java.util.List;

public interface ListWriter {
    void write(List list, String key);
}
