// Stand-in for a Facebook SDK billing auto-logging internal (listener proxy handler).
package w3;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class g_2 implements InvocationHandler {
    public g_2(i wrapper, p_2 request, Runnable callback) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
