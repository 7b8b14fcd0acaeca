// Stand-in for the bounds-check interface implemented by the copied app/ads/WindowConfigHelper.
package filters;

public interface RangeFilter {
    boolean matches(int first, int second, int third, int fourth, int fifth);
}
