// Stand-in for an androidx Fragment special-effects internal (the container holder).
package q0;

import android.view.ViewGroup;

public class h_2 {
    public ViewGroup a;
}
