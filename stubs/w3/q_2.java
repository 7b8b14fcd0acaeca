// Stand-in for a Facebook SDK billing auto-logging internal (reflection helper): calls nothing.
package w3;

import java.lang.reflect.Method;

public final class q_2 {
    public static Object o(Class type, Method method, Object target, Object... args) {
        return null;
    }
}
