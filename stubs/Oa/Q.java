// Stand-in for a library-internal invocation handler (Facebook billing auto-logging proxy).
package Oa;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class Q implements InvocationHandler {
    public Q(Object owner, Object[] values, int kind) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
