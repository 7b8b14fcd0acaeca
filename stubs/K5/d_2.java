// Stand-in for Play Core's "service connected" task (a library internal).
package K5;

import android.os.IBinder;

public class d_2 implements Runnable {
    public final Object connection;
    public final IBinder binder;

    public d_2(Object connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
    }
}
