// Stand-in for a Facebook SDK billing auto-logging internal (billing v2-4 wrapper).
package w3;

import java.lang.reflect.Method;

public class i {
    public Object a;
    public Class b;
    public Class f;
    public Method j;
}
