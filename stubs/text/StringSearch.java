// Stand-in for a Kotlin text helper as the Facebook SDK uses it (StringsKt.contains).
package text;

public final class StringSearch {
    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
