// Stand-in for AdMob's AdRequest.Builder under the short name ScrollAdLoader uses; e = the test
// device ids.
package m4;

import com.google.android.gms.ads.AdRequest;

import java.util.HashSet;

public class E0_2 extends AdRequest.Builder {
    public final HashSet<String> e = new HashSet<>();
}
