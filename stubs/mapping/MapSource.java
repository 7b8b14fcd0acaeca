// Stand-in for an SDK-internal map holder.
package mapping;

import java.util.HashMap;
import java.util.Map;

public class MapSource {
    public Map values = new HashMap();
}
