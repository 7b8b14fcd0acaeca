// Stand-in for a Google Play services internal used by the client-telemetry API copy (GoogleApi): no Play services here, so every call fails.
package H4;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class h_2 {
    public h_2(Context context, e_2 api, b_2 options, g_2 settings) {
    }

    public Task b(int method, E5.h_2 call) {
        return Tasks.forException(new UnsupportedOperationException("Play services are not available"));
    }
}
