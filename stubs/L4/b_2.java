// Stand-in for Kotlin's intercepted(continuation): no dispatcher here, the continuation is used as is.
package L4;

public final class b_2 {
    private b_2() {
    }

    public static A2.i e(A2.i continuation) {
        return continuation;
    }
}
