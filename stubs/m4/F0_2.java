// Stand-in for AdMob's AdRequest under the short name ScrollAdLoader uses, built from E0_2.
package m4;

import com.google.android.gms.ads.AdRequest;

public class F0_2 extends AdRequest {
    public F0_2(E0_2 builder) {
        super(builder);
    }
}
