// Stand-in for a Google Play services measurement internal (install-referrer handler).
package measurement;

public class ReferrerHandler {
}
