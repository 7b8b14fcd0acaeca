// Stand-in for AdMob's video options parcel: holds the video options (g4.s_2).
package m4;

public class a1_2 {
    public final g4.s_2 options;

    public a1_2(g4.s_2 options) {
        this.options = options;
    }
}
