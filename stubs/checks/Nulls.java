// Stand-in for Kotlin's parameter null check as the copied app/version/TaggedDelegate calls it.
package checks;

public final class Nulls {
    private Nulls() {
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
