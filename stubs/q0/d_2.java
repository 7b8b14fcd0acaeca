// Stand-in for an androidx Fragment special-effects internal (an animation info).
package q0;

public class d_2 {
    public void d() {
    }
}
