// Stand-in for AdMob's AdRequest under its short name, built from the short-named builder.
package g4;

import com.google.android.gms.ads.AdRequest;

public class g_2 extends AdRequest {
    public g_2(f_2 builder) {
        super(builder);
    }
}
