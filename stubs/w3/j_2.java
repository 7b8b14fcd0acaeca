// Stand-in for a Facebook SDK billing auto-logging internal (billing v5-7 wrapper).
package w3;

import java.lang.reflect.Method;

public class j_2 {
    public Object a;
    public Class b;
    public Class i_2;
    public Class k;
    public Class o;
    public Method q;
    public Method r;
    public Method s;
    public Method t;
}
