// Stand-in for AdMob's logger: i = warning, f = error.
package q4;

import android.util.Log;

public final class i {
    private static final String TAG = "Ads";

    private i() {
    }

    public static void i(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void f(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
