// Stand-in for the data-transport payload transformer interface implemented by the copied
// app/ads/WindowConfigHelper (an object to its encoded bytes).
package encoding;

public interface ByteEncoder {
    Object apply(Object obj);
}
