/*
 * Appends two strings to the given builder and returns its whole content, earlier text included.
 */
package strings;

/**
 * Outlined string concatenation.
 */
public final class StringConcat {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
