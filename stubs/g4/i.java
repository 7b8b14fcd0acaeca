// Stand-in for AdMob's AdView under its short name (see k_2).
package g4;

import android.content.Context;

public class i extends k_2 {
    public i(Context context) {
        super(context);
    }
}
