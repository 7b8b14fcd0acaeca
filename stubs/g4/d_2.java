// Stand-in for AdMob's AdLoader.Builder under the short name ScrollAdLoader uses: wraps the
// AdLoader.Builder stand-in. b(listener) = forNativeAd, c(listener) = withAdListener, a() = build;
// field b takes the native ad options (b1 = withNativeAdOptions).
package g4;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.E8_2;

public class d_2 {
    public final Options b;
    private final Context context;
    private final AdLoader.Builder builder;

    public d_2(Context context, String adUnitId) {
        this.context = context;
        this.builder = new AdLoader.Builder(context, adUnitId);
        this.b = new Options(builder);
    }

    public d_2 b(NativeAd.OnNativeAdLoadedListener listener) {
        builder.forNativeAd(listener);
        return this;
    }

    public d_2 c(AdListener listener) {
        builder.withAdListener(listener);
        return this;
    }

    public e_2 a() {
        return new e_2(context, builder.build());
    }

    public static final class Options {
        private final AdLoader.Builder builder;

        Options(AdLoader.Builder builder) {
            this.builder = builder;
        }

        public void b1(E8_2 options) {
            builder.withNativeAdOptions(options.a());
        }
    }
}
