// Stand-in for a library-internal holder of two values (Firebase personalization state; Retrofit callback call).
package b5;

public class L0_2 {
    public Object C;
    public Object D;
}
