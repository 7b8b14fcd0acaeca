// Stand-in for a Guava list type used by the Media3 analytics-collector copy.
package O5;

import java.util.List;

public interface d0 extends List {
}
