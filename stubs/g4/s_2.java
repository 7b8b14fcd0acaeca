// Stand-in for AdMob's VideoOptions built from its builder (K0.g_2) under the short name
// ScrollAdLoader uses: wraps the VideoOptions stand-in.
package g4;

import com.google.android.gms.ads.VideoOptions;

public class s_2 {
    public final VideoOptions options;

    public s_2(K0.g_2 builder) {
        this.options = new VideoOptions.Builder().setStartMuted(builder.a).build();
    }
}
