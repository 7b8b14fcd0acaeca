// Stand-in for a Google Play services measurement internal (diagnostic log): logs nothing.
package measurement;

public class DiagnosticLog {
    public final Channel info = new Channel();

    public static class Channel {
        public void logValue(long value, String message) {
        }

        public void log(String message) {
        }
    }
}
