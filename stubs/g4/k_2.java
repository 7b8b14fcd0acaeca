// Stand-in for AdMob's base ad view under its short name: the AdView stand-in with the short lifecycle
// names the screens call (a = destroy, c = pause, d = resume).
package g4;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class k_2 extends AdView {
    public k_2(Context context) {
        super(context);
    }

    public final void a() {
        destroy();
    }

    public final void c() {
        pause();
    }

    public final void d() {
        resume();
    }
}
