// Stand-in for a Firebase internal (AnalyticsConnector implementation): records nothing.
package X5;

import android.os.Bundle;

public class c_2 implements b_2 {
    public void a(String origin, Bundle params, String name) {
    }
}
