// Stand-in for a Google Play services measurement internal (clock).
package timing;

public class TimeSource {
}
