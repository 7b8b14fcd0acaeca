// Stand-in for Play Core's tagged logger: logs through android.util.Log.
package W8;

import android.util.Log;

public class c_2 {
    public final String tag;

    public c_2(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String format, Object... args) {
        return tag + " : " + String.format(format, args);
    }

    public void N(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
