// Stand-in for a WorkManager internal (Processor).
package w2;

import java.util.ArrayList;

public class c_2 {
    public static final String l = "Processor";
    public final Object k = new Object();
    public final ArrayList j = new ArrayList();

    public Object c(String workSpecId) {
        return null;
    }

    public Object b(String workSpecId) {
        return null;
    }

    public boolean h(h_2 token, T4.e_2 extras) {
        return false;
    }
}
