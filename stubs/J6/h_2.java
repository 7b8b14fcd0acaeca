// Stand-in for a Firebase internal (Remote Config personalization).
package J6;

public class h_2 {
    public b5.L0_2 a;
}
