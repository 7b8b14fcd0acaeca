// Stand-in for a WorkManager internal (Logger): logs through android.util.Log.
package v2;

import android.util.Log;

public class t_2 {
    private static final t_2 INSTANCE = new t_2();

    public static t_2 e() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
