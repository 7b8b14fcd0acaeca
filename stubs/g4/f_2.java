// Stand-in for AdMob's AdRequest.Builder under its short name; the int is the code's constructor tag.
package g4;

import com.google.android.gms.ads.AdRequest;

public class f_2 extends AdRequest.Builder {
    public f_2(int tag) {
    }
}
