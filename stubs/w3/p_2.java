// Stand-in for a Facebook SDK billing auto-logging internal (purchase request).
package w3;

public class p_2 {
    public Object C;
}
