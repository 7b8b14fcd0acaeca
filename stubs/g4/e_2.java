// Stand-in for AdMob's AdLoader under the short name ScrollAdLoader uses: a = its context,
// b.U(request) = loadAd on the AdLoader stand-in.
package g4;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class e_2 {
    public final Context a;
    public final Loader b;

    public e_2(Context context, AdLoader loader) {
        this.a = context;
        this.b = new Loader(loader);
    }

    public static final class Loader {
        private final AdLoader loader;

        Loader(AdLoader loader) {
            this.loader = loader;
        }

        public void U(AdRequest request) {
            loader.loadAd(request);
        }
    }
}
