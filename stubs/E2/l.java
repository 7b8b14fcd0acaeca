// Stand-in for a library-internal completion listener (Play Core task-source cleanup; WorkManager launcher).
package E2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class l implements OnCompleteListener {
    public final Object C;
    public final int kind;
    public final Object D;

    public l(Object owner, int kind, Object value) {
        this.C = owner;
        this.kind = kind;
        this.D = value;
    }

    @Override
    public void onComplete(Task task) {
    }
}
