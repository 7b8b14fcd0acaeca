// Stands in for the shrinker's outlined string-concatenation helper under the short name the search
// row holder calls: d(a, b) joins the two strings.
package A3;

public final class e_2 {
    public static String d(String first, String second) {
        return first + second;
    }
}
