// Stand-in for Firebase's custom thread factory settings.
package executors;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
