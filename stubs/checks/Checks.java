// Stand-in for Kotlin's Intrinsics under the name BackgroundTask2 calls: notNullValue =
// checkNotNullExpressionValue (the served kotlin-stdlib does the check).
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    private Checks() {
    }

    public static void notNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter (the feed search screen's calls). */
    public static void notNullParam(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
