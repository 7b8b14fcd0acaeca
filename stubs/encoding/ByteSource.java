// Stand-in for the byte source type visited by the copied app/ads/WindowConfigHelper.
package encoding;

public interface ByteSource {
}
