// Stand-in for the visitor interface implemented by the copied app/ads/WindowConfigHelper.
package visitors;

import encoding.ByteSource;

public interface VisitorTarget {
    void accept(ByteSource byteSource);
}
