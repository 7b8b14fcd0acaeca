// Stand-in for a Firebase internal (EnhancedIntentService).
package G6;

import android.content.Intent;

public class h_2 {
    public void b(Intent intent) {
    }
}
