// Stands in for the shrinker's outlined StringBuilder helper under the short name the video list
// adapter calls: b(s) starts a StringBuilder holding s.
package A;

public final class g_2 {
    public static StringBuilder b(String start) {
        return new StringBuilder(start);
    }
}
