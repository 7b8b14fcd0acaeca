// Stand-in for an androidx.webkit start-up configuration internal.
package K1;

public class K_2 {
    public boolean C;
}
